// Stand-in for the AdMob SDK's RewardItem; not served here. Callers never read it.
package com.google.android.gms.ads.rewarded;

public final class RewardItem {
}
