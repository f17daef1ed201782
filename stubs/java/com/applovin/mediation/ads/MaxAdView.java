// Stand-in for the AppLovin MAX SDK's MaxAdView (banner view); not served here. No network, no UI:
// loadAd reports, on the main thread, a load for a non-empty unit id and no fill for a null
// or empty one.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public final class MaxAdView extends FrameLayout {

    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /** Extra parameters go to the ad server; there is none here, so they are dropped. */
    public void setExtraParameter(String key, String value) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // A destroyed view or one without listener reports nothing.
            MaxAdViewAdListener l = listener;
            if (l == null) {
                return;
            }
            if (adUnitId != null && !adUnitId.isEmpty()) {
                l.onAdLoaded(new MaxAd());
            } else {
                l.onAdLoadFailed(adUnitId, new MaxError());
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
