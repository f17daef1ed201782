/*
 * Robolectric tests for VideoView's call cycle: ringing, answering into the video, ending by
 * button or by the video's end, calling again, declining and leaving. They also cover the reload
 * dialog when the video file is absent and the camera preview moving between the full and small
 * frames. setUp caches the config and grants the camera for each test. open() picks the call and
 * waits for loading to finish, and click() idles the main looper so posted view changes are in
 * place before assertIncoming or assertEnded check whole sets of visible and hidden views.
 */
package solnoren.chat.video.videocall.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;

import app.dialog.ReloadDialog;
import app.settings.CallPreferences;
import mac.os.santa.claus.call.video.chat.audio.R;
import testsupport.DataServer;

@RunWith(RobolectricTestRunner.class)
public class VideoViewTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // VideoView reads the call list from data.json in the cache, so the file must be there
        // before any VideoView is built.
        DataServer.cacheConfig(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // a phone whose ringer is on
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
    }

    @After
    public void tearDown() {
        // The camera info added by the preview test is static in ShadowCamera. Clearing it keeps
        // that info out of the tests that follow.
        ShadowCamera.clearCameraInfo();
    }

    /** Call 1 as the list leaves it after its download, then VideoView as the list starts it. */
    private ActivityController<VideoView> open(boolean downloaded) throws Exception {
        // With downloaded set to true, index 1 and the video copied to santa/video/1 put a file on
        // disk. With false, index 0 has no file, which leads to the reload dialog.
        CallPreferences.setMediaIndex(app, downloaded ? 1 : 0);
        if (downloaded) {
            File dir = new File(app.getCacheDir(), "santa/video");
            dir.mkdirs();
            Files.copy(new File(DataServer.ROOT, "static/santa/video/1").toPath(), new File(dir, "1").toPath());
        }
        ActivityController<VideoView> controller = Robolectric.buildActivity(VideoView.class).setup();
        // Waits up to 200 rounds of 20 ms, idling the main looper, for the loading dialog to
        // close. The controller is returned even if the dialog never closes.
        for (int i = 0; i < 200 && controller.get().loadingDialog.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertShown(boolean shown, View... views) {
        for (View view : views) {
            // Hidden views must be GONE, not INVISIBLE.
            assertEquals(shown ? View.VISIBLE : View.GONE, view.getVisibility());
        }
    }

    private static void assertIncoming(VideoView v) {
        assertShown(true, v.acceptIncomingButton, v.endIncomingButton, v.characterImage, v.characterNameText);
        assertShown(false, v.endCallButton, v.recallButton, v.cancelRecallButton, v.videoPlayer);
        assertEquals(app(v).getString(R.string.label_calling), v.callingMessageText.getText().toString());
        assertTrue(shadowOf(v.vibrator).isVibrating());
    }

    private static void assertEnded(VideoView v) {
        assertShown(true, v.recallButton, v.cancelRecallButton, v.characterNameText);
        assertShown(false, v.acceptIncomingButton, v.endCallButton, v.videoPlayer);
        assertEquals(app(v).getString(R.string.restart_video_call), v.callingMessageText.getText().toString());
        assertTrue(shadowOf(v.vibrator).isCancelled());
    }

    private static Application app(VideoView v) {
        return v.getApplication();
    }

    @Test
    public void incomingAcceptEndRecallDeclineCancel() throws Exception {
        VideoView v = open(true).get();
        assertIncoming(v);
        assertEquals("Santa", v.characterNameText.getText().toString());
        assertTrue(v.ringtone.isPlaying());

        click(v.acceptIncomingButton);
        ShadowVideoView video = shadowOf(v.videoPlayer);
        assertShown(true, v.videoPlayer, v.endCallButton);
        assertShown(false, v.acceptIncomingButton, v.characterNameText);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // The player must be given a file URI for the cached copy of call 1.
        assertEquals(Uri.fromFile(new File(app.getCacheDir(), "santa/video/1")).toString(), video.getVideoURIString());
        assertTrue(!v.ringtone.isPlaying() && shadowOf(v.vibrator).isCancelled());

        click(v.endCallButton);
        assertEnded(v);

        click(v.recallButton);
        assertIncoming(v);
        click(v.acceptIncomingButton);
        // the video's end leaves the call the way the end button does
        shadowOf(v.videoPlayer).getOnCompletionListener().onCompletion(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEnded(v);

        click(v.recallButton);
        // Declining the recalled call leads to the same ended screen as ending an answered one.
        click(v.endIncomingButton);
        assertEnded(v);
        click(v.cancelRecallButton);
        assertTrue(v.isFinishing());
    }

    @Test
    public void missingFileShowsReloadDialogThatCloses() throws Exception {
        // call 0 with a crypto key in data.json: the key must not stand in for the video
        VideoView v = open(false).get();
        // The latest dialog must be a ReloadDialog and must be on screen. Its OK button then
        // finishes VideoView.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReloadDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertTrue(v.isFinishing());
    }

    @Test
    public void frontCameraPreviewFollowsTheCall() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers camera 0 as front facing and reports a camera feature, so VideoView finds a
        // front camera to open.
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        ActivityController<VideoView> controller = open(true);
        VideoView v = controller.get();

        // ringing: the camera shows full screen
        Camera ringing = v.cameraPreview.camera;
        assertNotNull(ringing);
        // Preview begins only once the surface exists, so the test raises the surface before
        // checking isPreviewing.
        showSurface(v.fullCameraFrame);
        assertTrue(shadowOf(ringing).isPreviewing());

        // answered: it moves to the small frame
        click(v.acceptIncomingButton);
        // Answering releases the ringing camera, empties the full frame and opens a new camera
        // whose surface sits in cameraFrame.
        assertTrue(shadowOf(ringing).isReleased());
        assertEquals(0, v.fullCameraFrame.getChildCount());
        Camera inCall = v.cameraPreview.camera;
        assertNotSame(ringing, inCall);
        showSurface(v.cameraFrame);
        assertTrue(shadowOf(inCall).isPreviewing());

        // Pausing releases the camera. Resuming opens another one, which again needs its surface
        // created before it previews.
        controller.pause();
        assertTrue(shadowOf(inCall).isReleased());
        controller.resume();
        showSurface(v.cameraFrame);
        assertTrue(shadowOf(v.cameraPreview.camera).isPreviewing());

        Camera last = v.cameraPreview.camera;
        // Tearing the activity down must release whichever camera it holds at that time.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(last).isReleased());
    }

    /** The system's part: the frame's new surface comes up. */
    private static void showSurface(FrameLayout frame) {
        SurfaceView surface = (SurfaceView) frame.getChildAt(0);
        SurfaceHolder holder = surface.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }
}
