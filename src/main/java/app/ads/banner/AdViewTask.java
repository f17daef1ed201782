/*
 * Wraps one of two UI updates in a Runnable, chosen by an int code, so a listener can hand it to
 * runOnUiThread; run casts the target to whatever type that code requires.
 */
package app.ads.banner;

import android.view.View;

import animation.AnimationType;
import animation.ViewAnimate;

import solnoren.chat.video.videocall.view.GameView;

/** Type 0 clears a banner container; any other type reveals a game view's image with an animation. */
public final class AdViewTask implements Runnable {

  public final int type;
  /**
   * Must be a MaxBannerListener when type is 0 and a GameView otherwise, or run throws
   * ClassCastException.
   */
  public final Object target;

  public AdViewTask(Object target, int type) {
    this.type = type;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (this.type) {
      case 0:
          ((MaxBannerListener) this.target).container.removeAllViews();
          ((MaxBannerListener) this.target).container.setVisibility(View.GONE);
        break;
      default:
          ((GameView) this.target).backgroundImage.setVisibility(View.VISIBLE);
          // The bounce animation starts right after the image is made visible, with duration 600.
          ViewAnimate.AnimatorBuilder builder = new ViewAnimate.AnimatorBuilder(AnimationType.BounceInUp);
          builder.duration = 600L;
          builder.animate(((GameView) this.target).backgroundImage);
        break;
    }
  }
}
