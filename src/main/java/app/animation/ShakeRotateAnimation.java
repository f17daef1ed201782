/*
 * Rocks the view in its own plane around the bottom centre of its content, with the swing
 * shrinking from 12 to 3 degrees before it rests at 0.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import animation.BaseViewAnimator;

public final class ShakeRotateAnimation extends BaseViewAnimator {
    @Override
    public final void animate(View view) {
        // Uses the same pivot maths as the pivot-rotate animation: horizontal content centre, with
        // integer halving of the padded width.
        int width = (view.getWidth() - view.getPaddingLeft()) - view.getPaddingRight();
        float paddingLeft = (float) (view.getPaddingLeft() + (width / 2));
        float height = (float) (view.getHeight() - view.getPaddingBottom());
        // The pivot animators repeat one value so the pivot holds still. Once the animation has
        // run, the view keeps this pivot for any later animation.
        animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "rotation", new float[]{12.0f, -12.0f, 3.0f, -3.0f, 0.0f}), ObjectAnimator.ofFloat(view, "pivotX", new float[]{paddingLeft, paddingLeft, paddingLeft, paddingLeft, paddingLeft}), ObjectAnimator.ofFloat(view, "pivotY", new float[]{height, height, height, height, height})});
    }
}
