// Stand-in for the AppLovin MAX SDK's MaxError; not served here. The stand-ins only fail with no
// fill.
package com.applovin.mediation;

public final class MaxError {
}
