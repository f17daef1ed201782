/*
 * Pulses the view by scaling both axes together from 1 up to 1.1 and back to 1.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import animation.BaseViewAnimator;

public final class ScalePulseAnimation extends BaseViewAnimator {
    @Override
    public final void animate(View view) {
        animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0f, 1.1f, 1.0f}), ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0f, 1.1f, 1.0f})});
    }
}
