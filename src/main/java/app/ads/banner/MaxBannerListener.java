/*
 * Loads an AppLovin MAX banner into a container and reacts to its callbacks. loadBanner creates
 * the view with this object as its listener, adds it to the container and starts the load. A
 * successful load reveals the container. Display and load failures post a task to the UI thread,
 * but only while the container is visible.
 */
package app.ads.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import app.view.listeners.ClosingViewTask;

public final class MaxBannerListener implements com.applovin.mediation.MaxAdViewAdListener {

  public final FrameLayout container;
  public MaxAdView maxAdView;
  public final Activity activity;
  public final String adUnitId;

  public MaxBannerListener(FrameLayout container, Activity activity, String adUnitId) {
    this.activity = activity;
    this.container = container;
    this.adUnitId = adUnitId;
  }

  public final void loadBanner() {
    // With a null or empty unit id no view is created, and unless one exists from an earlier call
    // nothing is added or loaded.
    if (adUnitId != null && !adUnitId.isEmpty()) {
      maxAdView = new MaxAdView(adUnitId, activity);
      maxAdView.setListener(this);
    }
    if (maxAdView != null) {
      // Asks for an adaptive banner size through an extra parameter set before loadAd.
      maxAdView.setExtraParameter("adaptive_banner", "true");
      container.addView(maxAdView);
      maxAdView.loadAd();
    }
  }

  @Override
  public final void onAdLoaded(MaxAd maxAd) {
    if (container.getVisibility() == View.GONE) {
      container.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public final void onAdDisplayFailed(MaxAd maxAd, com.applovin.mediation.MaxError maxError) {
    if (container.getVisibility() == View.VISIBLE) {
      // AdViewTask type 0 removes the container's children and sets it GONE.
      activity.runOnUiThread(new AdViewTask(this, 0));
    }

  }

  @Override
  public final void onAdClicked(MaxAd maxAd) {
  }

  @Override
  public final void onAdHidden(MaxAd maxAd) {
  }

  @Override
  public final void onAdLoadFailed(String str, com.applovin.mediation.MaxError maxError) {
    if (container.getVisibility() == View.VISIBLE) {
      this.activity.runOnUiThread(new ClosingViewTask(this, 3));
    }
  }

  @Override
  public final void onAdDisplayed(MaxAd maxAd) {
  }

  @Override
  public final void onAdCollapsed(MaxAd maxAd) {
  }

  @Override
  public final void onAdExpanded(MaxAd maxAd) {
  }
}
