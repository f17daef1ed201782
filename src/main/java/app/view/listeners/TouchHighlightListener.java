/*
 * One shared, stateless instance tints a view's background on press and clears the tint on
 * release.
 */
package app.view.listeners;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

public final class TouchHighlightListener implements View.OnTouchListener {
    public static final TouchHighlightListener instance = new TouchHighlightListener();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            view.getBackground().setColorFilter(Color.rgb(203, 255, 120), PorterDuff.Mode.SRC_ATOP);
        } else if (action != MotionEvent.ACTION_UP) {
            return false;
        } else {
            view.getBackground().clearColorFilter();
        }
        view.invalidate();
        // Returning false lets the view's own click handling still receive the events.
        return false;
    }
}
