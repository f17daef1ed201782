// Stand-in for the AppLovin MAX SDK's MaxAd; not served here. Callers never read it.
package com.applovin.mediation;

public final class MaxAd {
}
