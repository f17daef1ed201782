package camera;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

/** The preview for API 21 and up: the legacy preview that also releases its own camera. */
public final class CameraPreview extends LegacyCameraPreview {

    public CameraPreview(Activity activity, FrameLayout fullFrame, FrameLayout smallFrame) {
        super(activity, fullFrame, smallFrame);
    }

    /** True when the device has a front camera. */
    public static boolean isSupported(Context context) {
        return frontCameraId() != -1;
    }

    public void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
