/*
 * Video call screen that raises the music volume, shows a loading dialog and hands VideoLoaderTask
 * to a single background thread along with a main-looper Handler. loadCryptoKey and parseAdConfig
 * read a JSON config into fields, and initCallScreen then either shows a reload dialog when the
 * local video file is missing or binds and hides every call view, wires the buttons, and prepares
 * the ringtone, vibrator, ad managers and a camera preview. callState drives the lifecycle hooks:
 * in state 1, onResume rings and starts the preview and onPause releases it; in state 2, the
 * preview and video playback pause and resume at a saved position. restartCall moves to state 3,
 * where neither hook acts. onDestroy restores the original volume.
 */
package solnoren.chat.video.videocall.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mac.os.santa.claus.call.video.chat.audio.R;

import solnoren.chat.video.videocall.widget.CircleButton;
import de.hdodenhof.circleimageview.CircleImageView;
import solnoren.chat.video.videocall.widget.VideoViewCustom;

import camera.CameraPreview;
import camera.LegacyCameraPreview;

import app.ads.core.ActionHandler;
import app.ads.core.BannerAd;

import org.json.JSONObject;

import callbuttons.StarFiveListener;

import app.ads.ChatClickListener;
import app.ads.MenuClickListener;

import app.dialog.ProgressHud;
import app.model.AdEntry;

import app.settings.AdSettings;
import app.settings.CallPreferences;

import app.dialog.ReloadDialog;
import app.view.listeners.CallStateTask;
import app.view.listeners.VideoLoaderTask;

import buttons.CloseFilesListener;
import buttons.OkListener;

public class VideoView extends AppCompatActivity {
    public AudioManager audioManager;
    /**
     * Music stream volume captured in onCreate before it is raised to the maximum; onDestroy
     * writes it back.
     */
    public int originalVolume;
    /**
     * Set by loadCryptoKey to cacheDir/santa/video/<media index>. The lifecycle hooks skip their
     * call-state work while it is null, and initCallScreen needs the file to exist.
     */
    public File videoFile;
    public Ringtone ringtone;
    public Vibrator vibrator;
    public LegacyCameraPreview legacyCameraPreview;
    public CameraPreview cameraPreview;
    public CircleButton endIncomingButton, endCallButton, acceptIncomingButton, recallButton, cancelRecallButton;
    public CircleImageView characterImage;
    public TextView characterNameText;
    public TextView callingMessageText;
    public FrameLayout fullCameraFrame;
    public FrameLayout cameraFrame;
    public FrameLayout videoPlayFrame;
    public VideoViewCustom videoPlayer;
    public View blurView;
    public FrameLayout adViewContainer;
    /**
     * Playback position in milliseconds, saved by onPause in state 2 and restored by onResume only
     * when it is above 0.
     */
    public int playbackPosition = 0;
    /**
     * 0 means no call phase yet. onResume and onPause act on 1 (ringing plus camera preview) and 2
     * (camera plus video playback), and restartCall sets 3, for which both hooks do nothing.
     */
    public int callState = 0;

    public ProgressHud loadingDialog;

    public BannerAd bannerAdManager;
    public ActionHandler interstitialAdManager;

    public String bannerAppKey, interstitialAppKey, admobBannerId, admobInterstitialId;

    /**
     * Untyped list of AdEntry objects filled by parseAdConfig; it stays null unless the config's
     * network list enables the apps entry.
     */
    public ArrayList appAds;

    public Timer ringTimer;
    /**
     * While true, onBackPressed ignores the back key; restartCall sets it to false.
     */
    public boolean callActive;
    /**
     * Placeholder sizes used until initCallScreen measures the window.
     */
    public int screenHeight = 800;
    public int screenWidth = 400;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {

        // Volume is saved and forced to the stream maximum before super.onCreate, with flags 0 so
        // no volume UI is shown.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                0);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.video_call_layout);

        // On a new activity the dialog is always null, so it is built here; it is later passed to
        // the interstitial handler as well.
        if (loadingDialog == null) {
            loadingDialog = new ProgressHud(this);
            loadingDialog.setupStyle();
            loadingDialog.setupBehavior();
            loadingDialog.setLabel("LOAD DATA");
            loadingDialog.setupLayout();
            loadingDialog.animationSpeed = 2;
            loadingDialog.dimAmount = 0.5f;
        }

        // A one-thread executor runs VideoLoaderTask off the main thread. shutdown() lets the
        // queued task finish, then ends the thread without accepting more work.
        ExecutorService executor = Executors.newSingleThreadExecutor();

        Handler threadHandler = new Handler(Looper.getMainLooper());

        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        executor.execute(new VideoLoaderTask(this, threadHandler, 2));
        executor.shutdown();

        GameView.currentActivity = this;
    }

    /**
     * Points videoFile at cacheDir/santa/video/<media index>. Only for index 0 does it create the
     * directory and, if the file is still missing and the config holds a non-empty crypto_key,
     * pass both to AdSettings.saveCryptoKey; for any other index videoFile is set but nothing is
     * created. Exceptions are swallowed, so a failure simply leaves the file absent, and
     * initCallScreen later shows the reload dialog.
     */
    public final void loadCryptoKey(JSONObject configObj) {
        File dirPath = new File(this.getCacheDir()+"/santa/video");
        videoFile = new File(dirPath.getPath(), String.valueOf(CallPreferences.getMediaIndex(this)));
        if (CallPreferences.getMediaIndex(this) == 0) {
            try {
                if (!dirPath.exists()) {
                    dirPath.mkdirs();
                }
                if (!videoFile.exists() && configObj.has("crypto_key")) {
                    String cryptoKeyStr = configObj.getString("crypto_key");
                    if(!cryptoKeyStr.isEmpty()){
                        AdSettings.saveCryptoKey(this, cryptoKeyStr, videoFile);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Reads ad settings from the config: the comma-separated network value decides which keys are
     * read. The fields filled here are the ones initCallScreen hands to the ad managers, so this
     * must run first for them to be non-null. Any exception ends parsing and keeps whatever was
     * already assigned.
     */
    public final void parseAdConfig(JSONObject configObj) {
        try {
            if (configObj.has("network")) {
                ArrayList<String> adNetworks = new ArrayList<>(Arrays.asList(
                        configObj.getString("network").split(",")
                ));
                if (adNetworks.contains("admob")) {
                    if (configObj.has("admob_banner")) {
                        admobBannerId = configObj.getString("admob_banner");
                    }
                    if (configObj.has("admob_intersial")) {
                        admobInterstitialId = configObj.getString("admob_intersial");
                    }
                }
                if (adNetworks.contains("applovin")) {
                    // The key must contain an underscore. For example, "x_y" gives bannerAppKey
                    // "x" and interstitialAppKey "y", and any text after a second underscore is
                    // dropped.
                    if (configObj.has("iron_source_key") && configObj.getString("iron_source_key").contains("_")) {
                        String[] ironKeys = configObj.getString("iron_source_key").split("_");
                        if (ironKeys.length > 1) {
                            bannerAppKey = ironKeys[0];
                            interstitialAppKey = ironKeys[1];
                        }
                    }
                }
                if (adNetworks.contains("apps") && configObj.has("json_apps_ads")) {
                    String[] adApps = configObj.getString("json_apps_ads").split(",,");

                    appAds = new ArrayList<>();

                    for (String appInfo : adApps) {
                        if (!appInfo.isEmpty()) {
                            String[] parts = appInfo.split(",");
                            // Entries are separated by a double comma, and each entry holds two
                            // comma-separated parts with all whitespace removed. For example, "x,
                            // y,,p, q" adds AdEntry("y","x") and then AdEntry("q","p"), second
                            // part first. An entry with no comma throws here, and the catch keeps
                            // only the entries added before it.
                            appAds.add(new AdEntry(parts[1].replaceAll("\\s+", ""), parts[0].replaceAll("\\s+", "")));
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onDestroy() {
        // The saved volume is restored first. The camera is released only when videoFile was set,
        // in the same way releaseCamera does it.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
        if (videoFile != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                if (cameraPreview != null) {
                    cameraPreview.release();
                }

            } else if (legacyCameraPreview != null) {
                if (legacyCameraPreview.camera != null) {
                    legacyCameraPreview.camera.stopPreview();
                    legacyCameraPreview.camera.release();
                    legacyCameraPreview.camera = null;
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        if (videoFile != null) {
            if (callState != 0) {
                // callState - 1 maps state 1 to case 0 and state 2 to case 1; state 3 matches no
                // case.
                switch (callState - 1) {
                    case 0:
                        // In state 1, ringing and the camera preview restart every time the
                        // activity returns to the foreground.
                        startRinging();
                        startCameraPreview();
                        break;
                    case 1:
                        if (Build.VERSION.SDK_INT >= 21) {
                            if (cameraPreview != null) {
                                cameraPreview.resume();
                            }
                        } else if (legacyCameraPreview != null) {
                            legacyCameraPreview.resume();
                        }
                        // A saved position of 0 means there is nothing to restore, so the player
                        // is left untouched.
                        if (videoPlayer != null && playbackPosition > 0) {
                            videoPlayer.seekTo(playbackPosition);
                            videoPlayer.start();
                        }
                        break;
                }
            }
        }
        super.onResume();
    }

    /**
     * Static setup that either stops at a reload dialog or binds all call views and prepares
     * sound, ads and camera; it closes the loading dialog in both cases.
     */
    public static void initCallScreen(VideoView videoView) {
        // A missing or never-set video file stops setup here, so none of the view, sound or ad
        // fields below get assigned.
        if (videoView.videoFile == null || !videoView.videoFile.exists()) {
            if (videoView.loadingDialog != null && videoView.loadingDialog.isShowing()) {
                videoView.loadingDialog.dismiss();
            }
            ReloadDialog reloadDialog = new ReloadDialog(videoView);
            reloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            reloadDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            reloadDialog.show();
            return;
        }
        // Khởi tạo các view và xử lý click listener
        videoView.adViewContainer = videoView.findViewById(R.id.layout_adView);

        videoView.acceptIncomingButton = videoView.findViewById(R.id.accept_incoming_video);
        videoView.endIncomingButton = videoView.findViewById(R.id.end_incoming_video);
        videoView.cancelRecallButton = videoView.findViewById(R.id.cancel_re_call_video);
        videoView.recallButton = videoView.findViewById(R.id.rcall_video);
        videoView.endCallButton = videoView.findViewById(R.id.end_call_video);

        videoView.characterImage = videoView.findViewById(R.id.image_caracter_video);
        videoView.characterNameText = videoView.findViewById(R.id.name_caracter_video);
        videoView.characterNameText.setText(CallPreferences.getCallerName(videoView));
        videoView.callingMessageText = videoView.findViewById(R.id.message_calling_video);
        videoView.fullCameraFrame = videoView.findViewById(R.id.frame_surface_cam_full);
        videoView.cameraFrame = videoView.findViewById(R.id.frame_surface_cam);
        videoView.videoPlayFrame = videoView.findViewById(R.id.frame_video_play);
        videoView.videoPlayer = videoView.findViewById(R.id.video_play);
        videoView.blurView = videoView.findViewById(R.id.blur_view_video);

        // Every call view starts hidden; hideView only changes views that are currently VISIBLE.
        videoView.hideView(videoView.acceptIncomingButton);
        videoView.hideView(videoView.endIncomingButton);
        videoView.hideView(videoView.characterImage);
        videoView.hideView(videoView.characterNameText);
        videoView.hideView(videoView.callingMessageText);
        videoView.hideView(videoView.blurView);
        videoView.hideView(videoView.fullCameraFrame);
        videoView.hideView(videoView.endCallButton);
        videoView.hideView(videoView.videoPlayFrame);
        videoView.hideView(videoView.videoPlayer);
        videoView.hideView(videoView.cameraFrame);
        videoView.hideView(videoView.cancelRecallButton);
        videoView.hideView(videoView.recallButton);

        // Each call button gets its own listener instance bound to this activity.
        videoView.acceptIncomingButton.setOnClickListener(new StarFiveListener(videoView, 4));
        videoView.endIncomingButton.setOnClickListener(new OkListener(videoView, 4));
        videoView.cancelRecallButton.setOnClickListener(new CloseFilesListener(videoView, 4));
        videoView.recallButton.setOnClickListener(new ChatClickListener(videoView, 4));
        videoView.endCallButton.setOnClickListener(new MenuClickListener(videoView, 4));

        // The ringtone is the app's raw call sound, addressed by an android.resource URI built
        // from the package name and the resource id.
        videoView.ringtone = RingtoneManager.getRingtone(videoView, Uri.parse("android.resource://" + videoView.getPackageName() + "/" + R.raw.call));

        // Kiểm tra phiên bản SDK cho hàm gọi rung
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // API 31 and above take the default vibrator from VibratorManager; older versions use
            // the VIBRATOR_SERVICE lookup.
            VibratorManager vibratorManager = (VibratorManager) videoView.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
            videoView.vibrator = vibratorManager.getDefaultVibrator();
        } else {
            videoView.vibrator = (Vibrator) videoView.getSystemService(VIBRATOR_SERVICE);
        }

        // Kiểm tra phiên bản SDK cho hàm tính toán chiều rộng và chiều cao màn hình
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and above the size excludes system bar insets. For example, bounds of
            // 1080x2400 with a top inset of 80 and a bottom inset of 48 give 1080x2272. Older
            // versions read the display metrics directly.
            WindowMetrics metrics = videoView.getWindowManager().getCurrentWindowMetrics();
            Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            videoView.screenWidth = metrics.getBounds().width() - insets.left - insets.right;
            videoView.screenHeight = metrics.getBounds().height() - insets.top - insets.bottom;
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            videoView.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            videoView.screenWidth = displayMetrics.widthPixels;
            videoView.screenHeight = displayMetrics.heightPixels;
        }

        // Each ad manager is created once per activity and takes the ids that parseAdConfig
        // stored, which may be null.
        if (videoView.interstitialAdManager == null) {
            videoView.interstitialAdManager = new ActionHandler(videoView, videoView.loadingDialog);
            videoView.interstitialAdManager.interstitialId = videoView.admobInterstitialId;
            videoView.interstitialAdManager.networkKey = videoView.interstitialAppKey;

            videoView.interstitialAdManager.appAds = videoView.appAds;
            videoView.interstitialAdManager.load();
        }

        if (videoView.bannerAdManager == null) {
            videoView.bannerAdManager = new BannerAd(videoView, videoView.adViewContainer);
            videoView.bannerAdManager.bannerId = videoView.admobBannerId;
            videoView.bannerAdManager.networkKey = videoView.bannerAppKey;
            videoView.bannerAdManager.load();
        }

        videoView.runOnUiThread(new CallStateTask(videoView, 3));

        // Khởi tạo CameraPreview dựa trên phiên bản SDK
        // Kiểm tra mức độ hỗ trợ camera trên thiết bị
        if (videoView.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            if (Build.VERSION.SDK_INT < 21) {
                // Nếu phiên bản Android thấp hơn 5.0, sử dụng Legacy Camera API
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                boolean hasFrontCamera = false;

                // Kiểm tra xem thiết bị có camera trước hay không
                int numberOfCameras = Camera.getNumberOfCameras();
                // Stops at the first front-facing camera; with zero cameras the loop does not run
                // and no legacy preview is made.
                for (int i = 0; i < numberOfCameras; i++) {
                    Camera.getCameraInfo(i, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        hasFrontCamera = true;
                        break;
                    }
                }

                // Nếu có camera trước, khởi tạo Legacy Camera Preview
                if (hasFrontCamera) {
                    videoView.legacyCameraPreview = new LegacyCameraPreview(videoView, videoView.fullCameraFrame, videoView.cameraFrame);
                }
            } else if (CameraPreview.isSupported(videoView)) {
                // Nếu phiên bản Android là 5.0 trở lên và thiết bị hỗ trợ CameraPreview, khởi tạo CameraPreview
                videoView.cameraPreview = new CameraPreview(videoView, videoView.fullCameraFrame, videoView.cameraFrame);
            }
        }
        if (videoView.loadingDialog != null && videoView.loadingDialog.isShowing()) {
            videoView.loadingDialog.dismiss();
        }
    }

    // Phương thức hỗ trợ để ẩn một phần tử giao diện người dùng
    public final void hideView(View view) {
        // Only a VISIBLE view becomes GONE; an INVISIBLE one stays INVISIBLE.
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    // Phương thức hỗ trợ để hiển thị một phần tử giao diện người dùng
    public final void showView(View view) {
        // Only a GONE view is made VISIBLE; an INVISIBLE view is not shown by this helper.
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    // Bắt đầu đổ chuông và rung, phát lại chuông mỗi giây nếu đã dừng
    public final void startRinging() {
        // Any earlier vibration, timer and ringtone are stopped first, so repeated calls from
        // onResume do not stack timers.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.cancel();
        }
        if (ringTimer != null) {
            ringTimer.cancel();
        }
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
        // Pattern: wait 0 ms, vibrate 100 ms, pause 1000 ms, then repeat from index 0 until
        // cancelled.
        vibrator.vibrate(new long[]{0, 100, 1000}, 0);
        ringtone.play();
        this.ringTimer = new Timer();
        // The check runs on the Timer's own thread, first after 1000 ms and then every 1000 ms,
        // until stopRinging or a new startRinging cancels the timer.
        this.ringTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public final void run() {
                if (!ringtone.isPlaying()) {
                    ringtone.play();
                }
            }
        }, 1000, 1000);
    }

    // Dừng chuông và rung
    public final void stopRinging() {
        // Each step is null-checked, so a call before startRinging has run does nothing.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.cancel();
        }
        if (ringTimer != null) {
            ringTimer.cancel();
        }
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
    }

    public final void startCameraPreview() {
        // Uses the same API-level split as initCallScreen; a preview that was never created is
        // skipped.
        if (Build.VERSION.SDK_INT >= 21) {
            if (cameraPreview != null) {
                cameraPreview.startPreview();
            }
        } else {
            if (legacyCameraPreview != null) {
                legacyCameraPreview.startPreview();
            }
        }
    }

    /**
     * Moves to state 3, where onPause and onResume no longer touch the camera or video. It stops
     * ringing, clears both camera frames and shows the recall buttons, caller details and restart
     * message, then shows an interstitial if a manager exists.
     */
    public final void restartCall() {
        callActive = false;
        callState = 3;
        stopRinging();
        hideView(acceptIncomingButton);
        hideView(endIncomingButton);
        hideView(endCallButton);
        hideView(videoPlayFrame);
        hideView(videoPlayer);
        hideView(acceptIncomingButton);
        hideView(cameraFrame);
        // Removing the child views takes the preview surfaces out of the layout, not just out of
        // sight.
        cameraFrame.removeAllViews();
        showView(cancelRecallButton);
        showView(recallButton);
        showView(characterImage);
        showView(characterNameText);
        showView(callingMessageText);
        callingMessageText.setText(R.string.restart_video_call);
        showView(blurView);
        showView(fullCameraFrame);
        fullCameraFrame.removeAllViews();
        hideView(adViewContainer);
        if (interstitialAdManager != null) {
            interstitialAdManager.show();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back is swallowed while callActive is true; otherwise ringing stops before normal back
        // handling.
        if (!callActive) {
            stopRinging();
            super.onBackPressed();
        }
    }

    @Override
    public final void onPause() {
        if (videoFile != null) {
            if (callState != 0) {
                // Mirrors onResume. State 1 releases the camera, stops ringing and empties both
                // frames; state 2 does the same without touching ringing, and also saves the
                // playback position before pausing.
                switch (callState - 1) {
                    case 0:
                        releaseCamera();
                        stopRinging();
                        if (fullCameraFrame != null) {
                            fullCameraFrame.removeAllViews();
                        }
                        if (cameraFrame != null) {
                            cameraFrame.removeAllViews();
                        }
                        break;
                    case 1:
                        releaseCamera();
                        if (fullCameraFrame != null) {
                            fullCameraFrame.removeAllViews();
                        }
                        if (cameraFrame != null) {
                            cameraFrame.removeAllViews();
                        }
                        if (videoPlayer != null) {
                            // The position is read before pause() so that onResume can seek back
                            // to it.
                            playbackPosition = videoPlayer.getCurrentPosition();
                            videoPlayer.pause();
                        }
                        break;
                }
            }
        }
        super.onPause();
    }

    public final void releaseCamera() {
        // The legacy camera is stopped, released and set to null, so a second call finds it null
        // and does nothing.
        if (Build.VERSION.SDK_INT >= 21) {
            if (cameraPreview != null) {
                cameraPreview.release();
            }
        } else if (legacyCameraPreview != null) {
            if (legacyCameraPreview.camera != null) {
                legacyCameraPreview.camera.stopPreview();
                legacyCameraPreview.camera.release();
                legacyCameraPreview.camera = null;
            }
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }
}
