// Stand-in for the AdMob SDK's FullScreenContentCallback (full-screen ad events); not served here.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }
}
