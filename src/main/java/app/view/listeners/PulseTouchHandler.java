/*
 * Plays a 300 ms pulse animation on the touched view at each touch-down, without consuming the
 * event. Two shared instances are provided for modes 0 and 1.
 */
package app.view.listeners;

import android.view.MotionEvent;
import android.view.View;

import animation.AnimationType;
import animation.ViewAnimate;

public final class PulseTouchHandler implements View.OnTouchListener {

	public static final PulseTouchHandler instanceZero = new PulseTouchHandler(0);
	public static final PulseTouchHandler instanceOne = new PulseTouchHandler(1);
	/**
	 * This only picks a switch branch, and every value, including ones other than 0 and 1,
	 * produces the same animation.
	 */
	public final int mode;


	public PulseTouchHandler(int mode) {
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
		// False keeps the event unconsumed, so click and long-press handling on the view still
		// fires after the animation starts.
		return false;
	}
}
