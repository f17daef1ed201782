/*
 * At each touch-down, starts a 300 ms pulse animation on the touched view and lets the event pass
 * on. Shared instances exist for modes 0 and 1.
 */
package app.view.listeners;

import android.view.MotionEvent;
import android.view.View;

import animation.AnimationType;
import animation.ViewAnimate;

public final class PulseTouchHandlerThree implements View.OnTouchListener {

	public static final PulseTouchHandlerThree instanceZero = new PulseTouchHandlerThree(0);
	public static final PulseTouchHandlerThree instanceOne = new PulseTouchHandlerThree(1);
	/**
	 * This only selects a switch branch; both branches, and any other value, animate the view
	 * identically.
	 */
	public final int mode;


	public PulseTouchHandlerThree(int mode) {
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
		// Returning false means the animation never swallows the touch, so the view still receives
		// its clicks and long presses.
		return false;
	}
}
