/*
 * On each touch-down, plays a 300 ms pulse animation on the touched view. Returning false leaves
 * the event unconsumed, so the view's click handling still runs.
 */
package app.view.listeners;

import android.view.MotionEvent;
import android.view.View;

import animation.AnimationType;
import animation.ViewAnimate;

public final class PulseTapListener implements View.OnTouchListener {


    public static final PulseTapListener INSTANCE = new PulseTapListener();


    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ViewAnimate.AnimatorBuilder builder = ViewAnimate.create(AnimationType.Pulse);
            builder.duration = 300L;
            builder.animate(v);
        }
        return false;
    }
}
