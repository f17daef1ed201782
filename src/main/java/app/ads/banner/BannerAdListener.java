/*
 * Puts a loaded Google Mobile Ads banner into a host container and tears both down when loading
 * fails. The adView field is assigned after construction and must be set before load events
 * arrive. onAdLoaded reveals the container and adds the view. onAdFailedToLoad destroys the view,
 * empties the container and hides it.
 */
package app.ads.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;

public final class BannerAdListener extends AdListener {

  public final FrameLayout container;
  /**
   * The constructor does not set this, so while it is null onAdLoaded does nothing.
   */
  public AdView adView;
  public final Activity activity;
  public final String adUnitId;

  public BannerAdListener(FrameLayout container, Activity activity, String adUnitId) {
    this.activity = activity;
    this.container = container;
    this.adUnitId = adUnitId;
  }

  @Override
  public void onAdLoaded() {
    super.onAdLoaded();
    if (activity == null || container == null || adView == null) {
      return;
    }
    // Only a GONE container is made visible; an INVISIBLE one is left as it is.
    if (container.getVisibility() == View.GONE) {
      container.setVisibility(View.VISIBLE);
    }
    container.addView(adView);
  }

  @Override
  public void onAdFailedToLoad(@NonNull LoadAdError adError) {
    super.onAdFailedToLoad(adError);
    BaseAdView baseAdView = adView;
    adView.removeAllViews();
    if (baseAdView != null) {
      baseAdView.destroy();
    }
    ViewGroup viewGroup = container;
    if (viewGroup != null) {
      viewGroup.removeAllViews();
      if (container.getVisibility() == View.VISIBLE) {
        container.setVisibility(View.GONE);
      }
    }
  }
}
