// Stand-in for the AdMob SDK's LoadAdError; not served here. The stand-ins only fail with no fill.
package com.google.android.gms.ads;

public final class LoadAdError {
}
