/*
 * Builds a bottom-centre swing of the view around its horizontal axis, adding three animators that
 * run in parallel to the inherited animatorSet.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import animation.BaseViewAnimator;

public final class PivotRotateAnimation extends BaseViewAnimator {
    @Override
    public final void animate(View view) {
        // Content width excludes both paddings. For example, width 200 with 10 px padding on each
        // side gives 180, so pivotX = 10 + 90 = 100.
        int width = (view.getWidth() - view.getPaddingLeft()) - view.getPaddingRight();
        float paddingLeft = (float) (view.getPaddingLeft() + (width / 2));
        // Bottom edge of the content area, so the view hinges on its lower edge.
        float height = (float) (view.getHeight() - view.getPaddingBottom());
        // The pivot keyframes all repeat one value, so the pivot stays fixed while rotationX
        // swings with a shrinking amplitude (55, -30, 15, -15) and settles at 0.
        animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "pivotX", new float[]{paddingLeft, paddingLeft, paddingLeft, paddingLeft, paddingLeft}), ObjectAnimator.ofFloat(view, "pivotY", new float[]{height, height, height, height, height}), ObjectAnimator.ofFloat(view, "rotationX", new float[]{55.0f, -30.0f, 15.0f, -15.0f, 0.0f})});
    }
}
