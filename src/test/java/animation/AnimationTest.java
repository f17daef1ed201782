/*
 * Robolectric tests for the view animations and custom buttons, timed by idling the main looper in
 * 10 ms steps. Each AnimationType must wait out its delay, run, and leave the view at rest. Each
 * pulse listener must scale the view on ACTION_DOWN alone without consuming the touch. Button must
 * swap to a pressed, unpadded face and turn grey when disabled. CircleButton must lighten and grow
 * its ring while pressed.
 */
package animation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.*;
import android.os.Looper;
import android.view.*;

import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowChoreographer;

import app.view.listeners.*;
import mac.os.santa.claus.call.video.chat.audio.R;
import solnoren.chat.video.videocall.widget.*;

@RunWith(RobolectricTestRunner.class)
public class AnimationTest {
    @Before
    public void framesFollowTheClock() {
        // With the choreographer paused, frames follow the looper clock rather than real time, so
        // idle() drives the animations.
        ShadowChoreographer.setPaused(true);
    }

    private final android.content.Context app = RuntimeEnvironment.getApplication();

    private View view() {
        View view = new View(app);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        return view;
    }

    /**
     * Sums how far alpha, both scales, both translations, rotation and rotationX are from rest; a
     * total under 0.001 counts as at rest.
     */
    private static boolean atRest(View v) {
        return Math.abs(v.getAlpha() - 1) + Math.abs(v.getScaleX() - 1) + Math.abs(v.getScaleY() - 1) + Math.abs(v.getTranslationX())
                + Math.abs(v.getTranslationY()) + Math.abs(v.getRotation()) + Math.abs(v.getRotationX()) < 1e-3;
    }

    /**
     * Steps 10 ms at a time so every frame in between is processed; a request is rounded up to a
     * multiple of 10, so idle(5) advances 10 ms.
     */
    private static void idle(long ms) {
        for (long t = 0; t < ms; t += 10) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    @Test
    public void everyTypePlaysOnceAfterItsDelayAndEndsAtRest() {
        for (AnimationType type : AnimationType.values()) {
            View view = view();
            view.setRotation(45);
            ViewAnimate.AnimatorBuilder builder = new ViewAnimate.AnimatorBuilder(type);
            builder.duration = 200;
            builder.delay = 100;
            builder.animate(view);
            // animate must have set the pivot to the centre of the 200 by 100 view.
            assertTrue(type.name(), view.getPivotX() == 100 && view.getPivotY() == 50);
            boolean moved = false;
            // Checks before each of 25 steps, at 0 to 240 ms, and ends at 250 ms. That is inside
            // the 100 ms delay plus the 200 ms run, so the set must still be running.
            for (int i = 0; i < 25; i++, idle(10)) moved |= !atRest(view);
            assertTrue(type.name(), moved && builder.animator.animatorSet.isRunning());
            idle(150);
            assertTrue(type.name(), !builder.animator.animatorSet.isRunning() && atRest(view));
        }
    }

    @Test
    public void pulseListenersPulseOnDownOnlyAndLeaveTheTouch() {
        for (View.OnTouchListener listener : new View.OnTouchListener[]{PulseTapListener.INSTANCE, PulseTouchListener.INSTANCE,
                PulseTouchHandler.instanceZero, PulseTouchHandler.instanceOne, PulseTouchHandlerTwo.instanceZero,
                PulseTouchHandlerTwo.instanceOne, PulseTouchHandlerThree.instanceZero, PulseTouchHandlerThree.instanceOne}) {
            View view = view();
            assertFalse(listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 5, 0)));
            idle(150);
            assertEquals(1f, view.getScaleX(), 0);
            // ACTION_DOWN starts the pulse but still returns false; 150 ms later both scales
            // exceed 1.05.
            assertFalse(listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
            idle(150);
            assertTrue(view.getScaleX() > 1.05f && view.getScaleY() > 1.05f);
        }
    }

    private static int color(LayerDrawable drawable, int layer) {
        return ((ShapeDrawable) drawable.getDrawable(layer)).getPaint().getColor();
    }

    @Test
    public void buttonFaceOverShadowPressesDownAndGreysWhenDisabled() {
        Button button = new Button(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.buttonColor, "#FFFF0000").addAttribute(R.attr.shadowHeight, "6px").build());
        button.onFinishInflate();
        LayerDrawable normal = (LayerDrawable) button.getBackground();
        assertEquals(0xFFFF0000, color(normal, 1));
        assertEquals(0xFFCC0000, color(normal, 0)); // the shadow: the color at 80% brightness
        // The shadow height is applied as bottom padding and removed while pressed, so the face
        // sinks onto the shadow.
        assertEquals(6, button.getPaddingBottom());
        button.onTouch(button, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertSame(button.pressedDrawable, button.getBackground());
        assertEquals(0, button.getPaddingBottom());
        button.onTouch(button, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertSame(normal, button.getBackground());
        assertEquals(6, button.getPaddingBottom());
        button.setEnabled(false);
        int grey = Color.HSVToColor(new float[]{0, 0.25f, 1});
        assertEquals(grey, color((LayerDrawable) button.getBackground(), 1));
        assertEquals(grey, color(button.pressedDrawable, 1));
    }

    @Test
    public void circleButtonLightensAndGrowsItsRingWhilePressed() {
        CircleButton button = new CircleButton(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cb_color, "#FF102030").addAttribute(R.attr.cb_pressedRingWidth, "8px").build());
        button.setPressed(true);
        // Pressed, each channel of 0xFF102030 here rises by 10; releasing restores the original
        // colour.
        assertEquals(0xFF1A2A3A, button.fillPaint.getColor());
        idle(500);
        // animationProgress reaches the 8 px pressed ring width while pressed and returns to 0
        // after release.
        assertEquals(8f, button.animationProgress, 1e-3);
        button.setPressed(false);
        assertEquals(0xFF102030, button.fillPaint.getColor());
        idle(500);
        assertEquals(0f, button.animationProgress, 1e-3);
    }
}
