/*
 * Maps each animation name to the class of the view animator that plays it. The enum holds only
 * the class object; no animator is created here.
 */
package animation;

import app.animation.BounceInUpAnimation;
import app.animation.PivotRotateAnimation;
import app.animation.RubberBandAnimation;
import app.animation.ScalePulseAnimation;
import app.animation.ShakeRotateAnimation;
import app.animation.ShakeTranslateAnimation;
import app.animation.WobbleAnimation;

/** Each type names the BaseViewAnimator class that ViewAnimate instantiates for it. */
public enum AnimationType {
    RubberBand(RubberBandAnimation.class),
    BounceInUp(BounceInUpAnimation.class),
    Pulse(ScalePulseAnimation.class),
    PivotRotate(PivotRotateAnimation.class),
    ShakeRotate(ShakeRotateAnimation.class),
    ShakeTranslate(ShakeTranslateAnimation.class),
    Wobble(WobbleAnimation.class);

    /**
     * The raw Class type lets the compiler accept any class, so code that creates an instance from
     * it must cast the result to the animator type itself.
     */
    public final Class animatorClass;

    AnimationType(Class animatorClass) {
        this.animatorClass = animatorClass;
    }
}
