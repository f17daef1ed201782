package app.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import animation.BaseViewAnimator;

public final class RubberBandAnimation extends BaseViewAnimator {
    @Override
    public final void animate(View view) {
        // The axes stretch in turn, one wide while the other is narrow, and settle at 1.
        animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0f, 1.25f, 0.75f, 1.15f, 1.0f}), ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0f, 0.75f, 1.25f, 0.85f, 1.0f})});
    }
}
