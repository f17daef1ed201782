/*
 * Loads and shows a screen's interstitial through a fallback chain. load tries AdMob first, and
 * when the id is missing or the load fails it hands over to loadMax, which creates one MAX
 * interstitial on first use and registers this object as its listener. show takes whichever ad is
 * ready, in the same order, and falls back to the house-ad grid last. The caller sets
 * interstitialId, networkKey and appAds before load or show. After an ad is dismissed or hidden,
 * the next one is loaded so that a later show has one ready.
 */
package app.ads.core;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

import app.ads.GridDialog;
import app.dialog.ProgressHud;
import app.model.AdEntry;

/**
 * Interstitial of a screen: AdMob when interstitialId is set, AppLovin MAX (networkKey) when AdMob
 * has none or fails, and the house-ad grid of appAds when no ad is ready at show time.
 */
public final class ActionHandler implements MaxAdListener {
    public final Activity activity;
    public final ProgressHud loader;
    public String interstitialId;
    public String networkKey;
    public ArrayList<AdEntry> appAds;
    public InterstitialAd interstitialAd;
    public MaxInterstitialAd maxInterstitialAd;

    public ActionHandler(Activity activity, ProgressHud loader) {
        this.activity = activity;
        this.loader = loader;
    }

    public final void load() {
        if (interstitialId == null || interstitialId.isEmpty()) {
            loadMax();
            return;
        }
        InterstitialAd.load(activity, interstitialId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                // Once dismissed, the next ad is loaded for the next show.
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        load();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                interstitialAd = null;
                loadMax();
            }
        });
    }

    public final void loadMax() {
        if (networkKey != null && !networkKey.isEmpty()) {
            // The MAX ad is created once and then reused on every later failure or reload. With no
            // networkKey nothing loads, and show can then reach only the grid.
            if (maxInterstitialAd == null) {
                maxInterstitialAd = new MaxInterstitialAd(networkKey, activity);
                maxInterstitialAd.setListener(this);
            }
            maxInterstitialAd.loadAd();
        }
    }

    /**
     * The loading HUD is closed first so it does not stay over the ad or the grid.
     */
    public final void show() {
        if (loader != null && loader.isShowing()) {
            loader.dismiss();
        }
        if (interstitialAd != null) {
            InterstitialAd ad = interstitialAd;
            // The field is cleared before showing because an AdMob interstitial is shown only
            // once. Until the dismiss callback reloads, a second show falls through to MAX or the
            // grid.
            interstitialAd = null;
            ad.show(activity);
        } else if (maxInterstitialAd != null && maxInterstitialAd.isReady()) {
            maxInterstitialAd.showAd();
        } else if (appAds != null && !appAds.isEmpty()) {
            new GridDialog(activity, appAds).showSafely();
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // maxInterstitialAd is not null here, because this listener is set only right after the ad
        // is created; the same instance loads its next ad.
        maxInterstitialAd.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }
}
