// Stand-in for the AdMob SDK's InitializationStatus; not served here. Callers never read it.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
