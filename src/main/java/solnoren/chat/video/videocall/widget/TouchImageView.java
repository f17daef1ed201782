/*
 * Passes every touch to a ScaleGestureDetector and answers each pinch by post-scaling the view's
 * own matrix around the pinch focus, while scale records the total zoom against the fitted image.
 */
package solnoren.chat.video.videocall.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view zoomed by pinching, between its fitted size and four times that size.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_SCALE = 4.0f;

    public final Matrix matrix = new Matrix();
    public final ScaleGestureDetector scaleDetector;
    /**
     * Total zoom relative to the fitted image; onScale keeps it between 1 and MAX_SCALE.
     */
    public float scale = 1.0f;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // The first pinch starts from the fitted image as the layout's scale type drew it.
                if (getScaleType() != ScaleType.MATRIX) {
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The step is clamped so that scale times factor stays within 1 to 4: at scale 3 a
                // raw factor of 2 becomes 4/3, and at scale 1 a factor of 0.5 becomes 1.
                float factor = Math.max(1.0f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true claims the touch, so the view keeps receiving the rest of the gesture's
        // events.
        return true;
    }
}
