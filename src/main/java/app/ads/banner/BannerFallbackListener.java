/*
 * Shows a Google Mobile Ads banner in a container. When that banner fails to load, an AppLovin MAX
 * banner is loaded into the same container under the second unit id. On success the adView, which
 * is assigned after construction, is added and the container revealed. On failure the adView is
 * destroyed and a new MaxBannerListener is started.
 */
package app.ads.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public final class BannerFallbackListener extends AdListener {

  public final FrameLayout container;
  public AdView adView;
  public final Activity activity;
  public final String adUnitId;
  public final String maxAdUnitId;
  /**
   * Replaced by a fresh listener on each failed load, so only the latest fallback is referenced
   * here.
   */
  public MaxBannerListener maxBanner;

  public BannerFallbackListener(final FrameLayout container, final Activity activity,
    final String adUnitId, final String maxAdUnitId) {
    this.activity = activity;
    this.container = container;
    this.adUnitId = adUnitId;
    this.maxAdUnitId = maxAdUnitId;
  }

  @Override
  public void onAdLoaded() {
    super.onAdLoaded();
    if (activity == null || container == null || adView == null) {
      return;
    }
    if (container.getVisibility() == View.GONE) {
      container.setVisibility(View.VISIBLE);
    }
    container.addView(adView);
  }

  @Override
  public void onAdFailedToLoad(final @NonNull LoadAdError adError) {
    super.onAdFailedToLoad(adError);
    adView.removeAllViews();
    adView.destroy();
    if (maxBanner != null) {
      maxBanner = null;
    }
    // Fall back to an AppLovin MAX banner in the same container.
    maxBanner = new MaxBannerListener(container, activity, maxAdUnitId);
    maxBanner.loadBanner();
  }
}
