/*
 * Abstract base for view animations: a subclass's animate fills the shared AnimatorSet, and
 * ViewAnimate overwrites the defaults set here (one second, no repeat, restart) before starting
 * it.
 */
package animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public abstract class BaseViewAnimator {

    public AnimatorSet animatorSet;
    public long duration;
    public int repeatCount;
    public int repeatMode;

    public abstract void animate(View target);

    public BaseViewAnimator() {
        duration = 1000;
        repeatCount = 0;
        repeatMode = ObjectAnimator.RESTART;
        animatorSet = new AnimatorSet();
    }
}
