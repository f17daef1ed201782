package camera;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * Shows the front camera in a SurfaceView: in the full frame while the call rings (from its
 * creation on), in the small frame once it is answered. The owner stops and releases camera.
 */
public class LegacyCameraPreview implements SurfaceHolder.Callback {
    public final Activity activity;
    public final FrameLayout fullFrame;
    public final FrameLayout smallFrame;
    public Camera camera;

    public LegacyCameraPreview(Activity activity, FrameLayout fullFrame, FrameLayout smallFrame) {
        this.activity = activity;
        this.fullFrame = fullFrame;
        this.smallFrame = smallFrame;
        startPreview();
    }

    public static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return -1;
    }

    public void startPreview() {
        showIn(fullFrame);
    }

    public void resume() {
        showIn(smallFrame);
    }

    private void showIn(FrameLayout frame) {
        if (camera == null) {
            int id = frontCameraId();
            camera = Camera.open(id);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(id, info);
            // The front camera's image is mirrored, so its orientation is turned the other way.
            int degrees = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
            camera.setDisplayOrientation((360 - (info.orientation + degrees) % 360) % 360);
        }
        SurfaceView surfaceView = new SurfaceView(activity);
        surfaceView.getHolder().addCallback(this);
        frame.removeAllViews();
        frame.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera may have been released before the surface came up.
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
