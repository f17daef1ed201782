package app.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import animation.BaseViewAnimator;

public final class BounceInUpAnimation extends BaseViewAnimator {
    @Override
    public final void animate(View view) {
        // Rises from one measured view height below, overshoots by 30 and settles at 0 while
        // fading in.
        animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, 1.0f, 1.0f, 1.0f}), ObjectAnimator.ofFloat(view, "translationY", new float[]{(float) view.getMeasuredHeight(), -30.0f, 10.0f, 0.0f})});
    }
}
