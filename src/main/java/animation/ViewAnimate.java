/*
 * Builds and runs an animation on a view. create makes a builder, and the builder creates one
 * animator instance by reflection from the AnimationType's class. animate(target) resets the
 * view's transform, lets the animator fill its AnimatorSet, and sets the pivot. It then copies the
 * builder's delay, repeat mode and duration onto the set and its children, starts it, and wraps
 * the view in a ViewTarget.
 */
package animation;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Iterator;

public final class ViewAnimate {

    /**
     * Each call returns a new builder, and so a new animator instance with its own AnimatorSet.
     */
    public static AnimatorBuilder create(AnimationType animationType) {
        return new AnimatorBuilder(animationType);
    }

    public static final class AnimatorBuilder {
        public final BaseViewAnimator animator;
        public View target;
        public long duration;
        public long delay;
        public int repeatMode;
        // Float.MAX_VALUE means the pivot is centred on the view
        public float pivotX;
        public float pivotY;
        /**
         * Holds Animator.AnimatorListener objects; animate casts each element, so any other type
         * fails there with a ClassCastException.
         */
        public final ArrayList listeners = new ArrayList<>();

        public AnimatorBuilder(AnimationType animationType) {
            duration = 1000;
            delay = 0;
            repeatMode = ValueAnimator.RESTART;
            pivotX = Float.MAX_VALUE;
            pivotY = Float.MAX_VALUE;
            BaseViewAnimator animator;
            try {
                // Needs a public no-argument constructor on the animator class; any failure,
                // checked or not, becomes an Error.
                animator = (BaseViewAnimator) animationType.animatorClass.newInstance();
            } catch (Exception e) {
                throw new Error("Can not init animatorClazz instance");
            }
            this.animator = animator;
        }

        public ViewTarget animate(View target) {
            this.target = target;
            BaseViewAnimator animator = this.animator;
            long duration = this.duration;
            long delay = this.delay;
            int repeatMode = this.repeatMode;
            float pivotX = this.pivotX;
            float pivotY = this.pivotY;
            ArrayList listenersBu = this.listeners;
            // Every transform property is reset to identity before animate runs, so values left
            // over from an earlier animation do not become the starting point.
            ViewCompat.setAlpha(target, 1);
            ViewCompat.setScaleX(target, 1);
            ViewCompat.setScaleY(target, 1);
            ViewCompat.setTranslationX(target, 0);
            ViewCompat.setTranslationY(target, 0);
            ViewCompat.setRotation(target, 0);
            ViewCompat.setRotationY(target, 0);
            ViewCompat.setRotationX(target, 0);
            animator.animate(target);
            // The Float.MAX_VALUE sentinel selects half the measured size, e.g. a view measured at
            // 200 by 100 gets pivot (100, 50); an unmeasured view has size 0, so its pivot is 0.
            if (pivotX == Float.MAX_VALUE) {
                ViewCompat.setPivotX(target, (float) target.getMeasuredWidth() / 2);
            } else {
                target.setPivotX(pivotX);
            }
            if (pivotY == Float.MAX_VALUE) {
                ViewCompat.setPivotY(target, (float) target.getMeasuredHeight() / 2);
            } else {
                target.setPivotY(pivotY);
            }
            animator.duration = duration;
            // Repeat count is always forced to 0; the builder has no field to change it, so only
            // the repeat mode takes effect.
            animator.repeatCount = 0;
            animator.repeatMode = repeatMode;
            animator.animatorSet.setInterpolator((TimeInterpolator) null);
            animator.animatorSet.setStartDelay(delay);
            if (listenersBu.size() > 0) {
                Iterator listenerIterator = listenersBu.iterator();
                while(listenerIterator.hasNext()) {
                    Animator.AnimatorListener listener = (Animator.AnimatorListener)listenerIterator.next();
                    animator.animatorSet.addListener(listener);
                }
            }

            // Only direct children of the set are visited, and only ValueAnimator instances get
            // the repeat settings; a nested AnimatorSet child is left unchanged.
            Iterator childIterator = animator.animatorSet.getChildAnimations().iterator();
            while(childIterator.hasNext()) {
                Animator animatorSub = (Animator)childIterator.next();
                if (animatorSub instanceof ValueAnimator) {
                    ((ValueAnimator)animatorSub).setRepeatCount(animator.repeatCount);
                    ((ValueAnimator)animatorSub).setRepeatMode(animator.repeatMode);
                }
            }

            // AnimatorSet.setDuration applies this duration to every child, replacing any duration
            // the subclass gave its animators.
            animator.animatorSet.setDuration(animator.duration);
            animator.animatorSet.start();
            View target2 = this.target;
            return new ViewTarget(target2);
        }
    }

    /**
     * Holds only the view that was animated.
     */
    public static final class ViewTarget {
        public final View view;

        public ViewTarget(View view) {
            this.view = view;
        }
    }
}
