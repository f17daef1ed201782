/*
 * On every touch-down, plays a 300 ms pulse animation on the touched view and leaves the event
 * unconsumed. Two shared instances cover modes 0 and 1.
 */
package app.view.listeners;

import android.view.MotionEvent;
import android.view.View;

import animation.AnimationType;
import animation.ViewAnimate;

public final class PulseTouchHandlerTwo implements View.OnTouchListener {

	public static final PulseTouchHandlerTwo instanceZero = new PulseTouchHandlerTwo(0);
	public static final PulseTouchHandlerTwo instanceOne = new PulseTouchHandlerTwo(1);
	/**
	 * This chooses a switch branch, but each branch runs the same pulse, so any value gives the
	 * same result.
	 */
	public final int mode;


	public PulseTouchHandlerTwo(int mode) {
		this.mode = mode;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (mode) {
			case 0: {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					ViewAnimate.AnimatorBuilder builder = new ViewAnimate.AnimatorBuilder(AnimationType.Pulse);
					builder.duration = 300L;
					builder.animate(v);
				}
				break;
			}
			default: {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					ViewAnimate.AnimatorBuilder builder2 = new ViewAnimate.AnimatorBuilder(AnimationType.Pulse);
					builder2.duration = 300L;
					builder2.animate(v);
				}
			}
		}
		// False lets the event continue to the view's own listeners, so taps still register as
		// clicks.
		return false;
	}
}
