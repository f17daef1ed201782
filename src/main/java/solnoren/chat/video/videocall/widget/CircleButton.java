/*
 * Draws a filled circle behind the image content, with a translucent ring that grows outward while
 * the view is pressed. The constructor sets up the paints, the stroke width and the colour from
 * attributes. onSizeChanged derives the centre and radii, and setPressed animates the
 * animationProgress property through an ObjectAnimator. onDraw reads that progress to size the
 * ring.
 */
package solnoren.chat.video.videocall.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatImageView;

import mac.os.santa.claus.call.video.chat.audio.R;

public class CircleButton extends AppCompatImageView {

    private static final int DEFAULT_COLOR = Color.BLACK;

    private static final int PRESSED_COLOR_ALPHA = 75;

    public Paint fillPaint;
    public Paint strokePaint;
    public int strokeWidth;
    public ObjectAnimator progressAnimator;
    public int normalColor;
    public int pressedColor;

    public int centerX;
    public int centerY;
    public int radius;
    public int strokeRadius;
    public float animationProgress;

    /**
     * The pressed colour adds 10 to each RGB channel, capped at 255, and keeps alpha: (200, 250,
     * 100) becomes (210, 255, 110). The ring uses the normal colour at alpha 75.
     */
    public void setColor(int color) {
        this.normalColor = color;
        this.pressedColor = Color.argb(Math.min(255, Color.alpha(this.normalColor)),

                Math.min(255, Color.red(this.normalColor) + 10),
                Math.min(255, Color.green(this.normalColor) + 10),
                Math.min(255, Color.blue(this.normalColor) + 10));

        this.fillPaint.setColor(this.normalColor);
        this.strokePaint.setColor(this.normalColor);
        this.strokePaint.setAlpha(PRESSED_COLOR_ALPHA);
        this.invalidate();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);

        if (this.fillPaint != null) {
            this.fillPaint.setColor(pressed ? this.pressedColor : this.normalColor);
        }

        if (pressed) {
            // Pressing grows the ring from its current progress up to strokeWidth; releasing
            // always restarts from strokeWidth down to 0, even if the grow animation had not
            // finished.
            this.progressAnimator.setFloatValues(this.animationProgress, this.strokeWidth);
            this.progressAnimator.start();
        } else {
            this.progressAnimator.setFloatValues(this.strokeWidth, 0);
            this.progressAnimator.start();
        }
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.normalColor = DEFAULT_COLOR;

        this.setFocusable(true);
        this.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.setClickable(true);

        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setStyle(Paint.Style.FILL);

        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                4, getResources().getDisplayMetrics());

        int color = DEFAULT_COLOR;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleButton);
            color = array.getColor(R.styleable.CircleButton_cb_color, DEFAULT_COLOR);
            this.strokeWidth = (int) array.getDimension(R.styleable.CircleButton_cb_pressedRingWidth, this.strokeWidth);
            array.recycle();
        }

        this.setColor(color);
        this.strokePaint.setStrokeWidth(this.strokeWidth);

        int animationTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        // The animator sets the property by name through setAnimationProgress; its 0-to-0 range is
        // replaced by setPressed before each start.
        this.progressAnimator = ObjectAnimator.ofFloat(this, "animationProgress", 0, 0);
        this.progressAnimator.setDuration(animationTime);
    }

    public float getAnimationProgress() {
        return this.animationProgress;
    }

    /**
     * Kept so the animator can still find this setter by name after code shrinking.
     */
    @Keep
    public void setAnimationProgress(float progress) {
        this.animationProgress = progress;
        this.invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The ring is drawn first and the fill over it, with the image drawn last on top.
        canvas.drawCircle(this.centerX, this.centerY, this.strokeRadius +
                this.animationProgress, strokePaint);
        canvas.drawCircle(this.centerX, this.centerY, this.radius - this.strokeWidth,
                fillPaint);

        super.onDraw(canvas);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);

        // For a 100 × 80 view with strokeWidth 8: centre (50, 40), radius 40, strokeRadius 40 − 8
        // − 4 = 28, fill radius 32. At rest the ring spans 24 to 32, hidden under the fill; at
        // progress 8 it spans 32 to 40, reaching the view's edge.
        this.centerX = width / 2;
        this.centerY = height / 2;
        this.radius = Math.min(width, height) / 2;

        this.strokeRadius = this.radius - this.strokeWidth - (this.strokeWidth / 2);
    }

}
