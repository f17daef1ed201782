// Stand-in for the AppLovin MAX SDK's MaxInterstitialAd; not served here. No network, no UI:
// loadAd reports, on the main thread, a ready ad for a non-empty unit id and no fill for a
// null or empty one; showAd counts the ad as displayed, then hidden.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {

    private final String adUnitId;
    MaxAdListener listener;
    private MaxAd loadedAd;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId != null && !adUnitId.isEmpty()) {
                loadedAd = new MaxAd();
                listener.onAdLoaded(loadedAd);
            } else {
                listener.onAdLoadFailed(adUnitId, new MaxError());
            }
        });
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    /** Does nothing unless an ad is ready; a shown ad is used up. */
    public void showAd() {
        MaxAd ad = loadedAd;
        if (ad == null) {
            return;
        }
        loadedAd = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdDisplayed(ad);
            reward(ad);
            listener.onAdHidden(ad);
        });
    }

    /** Between display and hiding: nothing for an interstitial (MaxRewardedAd grants its reward). */
    void reward(MaxAd ad) {
    }
}
