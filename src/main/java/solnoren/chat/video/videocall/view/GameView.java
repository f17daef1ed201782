/*
 * Runs a full-screen screen that raises the music volume while open and shows a loading dialog
 * until ScreenLoaderTask finishes on a worker thread. It also handles media downloads, looping
 * background music and a delayed rate prompt. downloadMedia builds a URL from the saved server
 * address, media type and index, swaps the file list for a progress dialog, and on completion
 * either reopens the list or offers a retry dialog. The static currentActivity is set here in
 * onResume and also by ChatView and HomeActivity, and onRestart reads it to choose whether to show
 * the rate dialog. onDestroy restores the volume captured in onCreate.
 */
package solnoren.chat.video.videocall.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import j6.HttpClient;
import j6.HttpClientHolder;
import j6.DownloadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mac.os.santa.claus.call.video.chat.audio.R;

import app.download2.DownloadRequest;
import app.download2.DownloadTask;

import app.ads.MaxRewardedHolder;
import app.ads.RewardedAdHolder;

import app.settings.CallPreferences;

import app.view.listeners.LinkClickListener;
import app.view.listeners.MusicToggleListener;
import app.view.listeners.ScreenLoaderTask;

import app.dialog.ConnectionCheckDialog;
import app.dialog.FileListDialog;
import app.dialog.ProgressHud;
import app.dialog.RateDialog;

public class GameView extends AppCompatActivity {

    /**
     * A static reference to whichever screen last registered itself; the lint warning about a
     * leaked context is suppressed rather than avoided.
     */
    @SuppressLint("StaticFieldLeak")
    public static AppCompatActivity currentActivity;
    /**
     * Captured before the volume is raised, so onDestroy can put the stream back to the user's
     * level.
     */
    public int originalVolume;
    public boolean isPaused;
    public boolean wasMusicPaused;
    public AudioManager audioManager;
    public RewardedAdHolder rewardedAdHolder;
    public FileListDialog fileListDialog;
    public ConnectionCheckDialog connectionDialog;
    public ImageView backgroundImage;
    public ImageButton musicButton;
    public String maxRewardedId;
    public String admobRewardedId;
    public ProgressHud loadingDialog;
    public int musicPosition;
    public ArrayList items;
    public CountDownTimer rateTimer;
    public MaxRewardedHolder maxRewardedHolder;
    public int score;
    public boolean isDownloading;
    public int rewardCount;
    public int rewardedNetwork;
    public MediaPlayer backgroundMusic;
    /**
     * Created lazily on the first download and then registered globally through HttpClientHolder;
     * later downloads reuse the same client.
     */
    public HttpClient downloadConfig;

    /**
     * The URL path is built from the saved media type and index. For example, type "video" with
     * index 3 gives "<server>/static/santa/video/3", and the file is written to the path of the
     * given file.
     */
    public final void downloadMedia(File file) {
        String type = CallPreferences.getMediaType(this);
        String id = String.valueOf(CallPreferences.getMediaIndex(this));
        if (downloadConfig == null) {
            HttpClient.Builder dialogBuilder = new HttpClient.Builder();
            // Both the connect and the read timeout are set to 15000.
            dialogBuilder.connectTimeout = 15000;
            dialogBuilder.readTimeout = 15000;
            downloadConfig = new HttpClient(dialogBuilder);
            HttpClientHolder.setClient(downloadConfig);
        }
        // The dialogs are swapped only when the file list is showing and the progress dialog is
        // not; otherwise the download starts with no change to the UI.
        if (fileListDialog != null && fileListDialog.isShowing()) {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                fileListDialog.dismiss();
                if (type.equals("video")) {
                    loadingDialog.setLabel("DOWNLOADING VIDEO");
                } else {
                    loadingDialog.setLabel("DOWNLOADING AUDIO");
                }
                loadingDialog.show();

            }
        }
        // The server address comes from the PREF_APP preferences, with a fixed fallback used when
        // SERVER_URL is absent.
        String url = getSharedPreferences("PREF_APP", 0).getString("SERVER_URL", "https://203.0.113.10") + "/static/santa/" + type + "/" + id;
        String destination = file.getPath();
        DownloadRequest downloadTask = new DownloadRequest(url, destination, id);
        DownloadTask downloadService = new DownloadTask(downloadTask);
        downloadService.start(new DownloadListener() {
            @Override
            public void onError() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // This static flag is set before the dialog is built or shown, so it applies to
                // the dialog created just below.
                ConnectionCheckDialog.cancelOnTouchOutside = true;

                // The connection dialog is built once and reused, but its retry and close
                // listeners are attached again on every error.
                if (connectionDialog == null) {
                    connectionDialog = new ConnectionCheckDialog(GameView.this);
                    connectionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    connectionDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                }

                connectionDialog.retryButton.setOnClickListener(new LinkClickListener(GameView.this, 2));
                connectionDialog.closeButton.setOnClickListener(new MusicToggleListener(GameView.this, 1));
                connectionDialog.show();

            }

            @Override
            public void onSuccess() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    showDialog();
                }
            }
        });
    }
    /**
     * The volume is read and raised before super.onCreate, and requestWindowFeature must run
     * before setContentView or the window feature request would throw.
     */
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.game_layout);
        ExecutorService serviceExecutor = Executors.newSingleThreadExecutor();
        Handler threadHandler = new Handler(Looper.getMainLooper());
        loadingDialog = new ProgressHud(this);
        loadingDialog.setupStyle();
        loadingDialog.setupLayout();
        loadingDialog.setLabel("LOAD DATA");
        loadingDialog.setupBehavior();
        loadingDialog.animationSpeed = 2;
        loadingDialog.dimAmount = 0.5f;
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        serviceExecutor.execute(new ScreenLoaderTask(this, threadHandler, 6));
        // shutdown lets the submitted loader task finish but accepts no new tasks, so the executor
        // ends with it.
        serviceExecutor.shutdown();
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Puts back the volume saved in onCreate, then cancels any pending rate timer so it cannot
        // show a dialog on a destroyed screen.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
        if (rateTimer != null) {
            rateTimer.cancel();
        }
        if (backgroundMusic != null) {
            backgroundMusic.release();
            backgroundMusic = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (backgroundMusic != null && backgroundMusic.isPlaying()) {
            backgroundMusic.pause();
            wasMusicPaused = true;
            musicPosition = backgroundMusic.getCurrentPosition();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A track paused at position 0 is not resumed, because musicPosition must be greater than
        // 0.
        if (backgroundMusic != null && wasMusicPaused && musicPosition > 0) {
            backgroundMusic.seekTo(musicPosition);
            backgroundMusic.start();
            wasMusicPaused = false;
        }
        // Registers this screen so the other screens and onRestart can see which one was last
        // active.
        currentActivity = this;
    }

    /**
     * onRestart runs before onResume resets currentActivity, so the check sees whichever screen
     * registered last. Coming back from ChatView can start the prompt, but a restart with GameView
     * itself registered cannot.
     */
    @Override
    public final void onRestart() {
        if (currentActivity != null) {
            SharedPreferences rateCountPrefs = getSharedPreferences("RATE_DIALOG_VALUE", Context.MODE_PRIVATE);
            int rateCount = rateCountPrefs.getInt("RATE_DIALOG_VALUE", 0);
            SharedPreferences ratePrefs = getSharedPreferences("RATE_DIALOG_IS_SHOWING", Context.MODE_PRIVATE);
            boolean isRateDialogShowing = ratePrefs.getBoolean("RATE_DIALOG_IS_SHOWING", false);
            // The prompt needs a stored count below 4, with 0 when the key is absent, and the
            // showing flag still false.
            if (rateCount < 4 && !isRateDialogShowing) {
                if (currentActivity instanceof CallView || currentActivity instanceof VideoView || currentActivity instanceof ChatView || currentActivity instanceof HomeActivity || currentActivity instanceof SettingView) {
                    // A one-shot 600 ms timer: the interval equals the total, so onTick does
                    // nothing and only onFinish matters.
                    rateTimer = new CountDownTimer(600, 600) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            RateDialog rateDialog = new RateDialog(GameView.this);
                            rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            rateDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                            // The flag is stored as true before the dialog is shown, so later
                            // restarts skip the prompt until the flag is cleared.
                            SharedPreferences.Editor editor = rateDialog.context.getSharedPreferences("RATE_DIALOG_IS_SHOWING", Context.MODE_PRIVATE).edit();
                            editor.putBoolean("RATE_DIALOG_IS_SHOWING", true);
                            editor.apply();
                            rateDialog.show();
                            rateDialog.show();
                        }
                    }.start();
                }
            }
        }
        super.onRestart();
    }

    /**
     * If nothing is selected (index -1), the saved type becomes "video". Otherwise a change of
     * type clears the index and the current type is saved. For example, type "audio" with saved
     * type "video" and index 2 ends with index -1, saved type "audio" and current type "video".
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                String callType = CallPreferences.getMediaType(this);
                String storedCallType = CallPreferences.getSavedMediaType(this);
                int position = CallPreferences.getMediaIndex(this);
                if (position == -1) {
                    CallPreferences.setSavedMediaType(this, "video");
                } else {
                    if (!callType.equals(storedCallType)) {
                        CallPreferences.setMediaIndex(this, -1);
                    }
                    CallPreferences.setSavedMediaType(this, callType);
                }
                CallPreferences.setMediaType(this, "video");
                showDialog();
            } else {
                Toast.makeText(this, "Camera Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Always dismisses any existing list dialog and replaces it with a fresh one, so at most one
     * list dialog is showing.
     */
    public final void showDialog() {
        if (fileListDialog != null) {
            fileListDialog.dismiss();
            fileListDialog = null;
        }
        fileListDialog = new FileListDialog(this);
        fileListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fileListDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        fileListDialog.show();
    }

    public final void playMusic() {
        // try-with-resources closes the descriptor once playback has started or failed, and any
        // failure is shown as a toast.
        try (AssetFileDescriptor assetFileDescriptor = getAssets().openFd("data/music.mp3")) {
            stopMusic();
            if (backgroundMusic == null) {
                backgroundMusic = new MediaPlayer();
            }
            backgroundMusic.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            backgroundMusic.prepare();
            backgroundMusic.setLooping(true);
            backgroundMusic.start();
        } catch (Exception e_) {
            Toast.makeText(this, e_.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Releases the player only while it is playing; a paused player is kept and reused by
     * playMusic.
     */
    public final void stopMusic() {
        if (backgroundMusic != null && backgroundMusic.isPlaying()) {
            backgroundMusic.release();
            backgroundMusic = null;
        }
    }
}
