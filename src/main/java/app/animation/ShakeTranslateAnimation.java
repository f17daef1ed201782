/*
 * Shakes the view sideways by fractions of its own width while tilting it slightly, so the shake
 * scales with the view size.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import animation.BaseViewAnimator;

public final class ShakeTranslateAnimation extends BaseViewAnimator {
    @Override
    public final void animate(View view) {
        // One percent of the view width
        float width = (float) (((float) view.getWidth()) / 100.0);
        // For a 400 px wide view the unit is 4 px, so translationX goes 0, -100, 80, -60, 40, -20,
        // 0, 0. The 8 translation and 7 rotation keyframes are each spread evenly over the shared
        // duration, so they do not line up one to one.
        animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "translationX", new float[]{0.0f, -25.0f * width, 20.0f * width, -15.0f * width, 10.0f * width, -5.0f * width, 0.0f, 0.0f}), ObjectAnimator.ofFloat(view, "rotation", new float[]{0.0f, -5.0f, 3.0f, -3.0f, 2.0f, -1.0f, 0.0f})});
    }
}
