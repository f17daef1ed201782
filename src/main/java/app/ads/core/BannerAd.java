package app.ads.core;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.ads.banner.BannerFallbackListener;
import app.ads.banner.MaxBannerListener;

/**
 * Banner of a screen: an AdMob banner (bannerId) that falls back to a MAX banner (networkKey) in
 * the same container, or the MAX banner alone when there is no AdMob id.
 */
public final class BannerAd {
    public final Activity activity;
    public final FrameLayout container;
    public String bannerId;
    public String networkKey;

    public BannerAd(Activity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }

    public final void load() {
        if (bannerId == null || bannerId.isEmpty()) {
            new MaxBannerListener(container, activity, networkKey).loadBanner();
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(bannerId);
        BannerFallbackListener listener = new BannerFallbackListener(container, activity, bannerId, networkKey);
        // The listener adds the view to the container once it has loaded.
        listener.adView = adView;
        adView.setAdListener(listener);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
