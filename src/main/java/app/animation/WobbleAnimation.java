/*
 * Wobbles the view with in-plane rotation that shrinks from 10 to 3 degrees and returns to 0.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import animation.BaseViewAnimator;

public final class WobbleAnimation extends BaseViewAnimator {
    @Override
    public final void animate(View view) {
        // No pivot is set here, so the view turns around whatever pivot it currently has,
        // including one left behind by an earlier animation.
        animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "rotation", new float[]{0.0f, 10.0f, -10.0f, 6.0f, -6.0f, 3.0f, -3.0f, 0.0f})});
    }
}
