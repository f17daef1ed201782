/*
 * Activity that shows an incoming-call screen and plays a ring and a recorded call, with banner
 * and interstitial ads. onCreate raises the media volume, shows a loading HUD and hands a
 * background task a main-thread Handler. That task is expected to call parseAdConfig and
 * prepareAudio and then initCallScreen. initCallScreen sets up the buttons, ads, ringtone and
 * vibrator only when the audio file exists; otherwise it shows a reload dialog. callState drives
 * lifecycle handling: 1 means ringing, which is stopped in onPause and restarted in onResume, and
 * 2 means call audio, which is paused with its position saved and later sought back to.
 */
package solnoren.chat.video.videocall.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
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

import app.ads.MenuClickListener;
import app.ads.PopupClickListener;
import app.ads.core.ActionHandler;
import app.ads.core.BannerAd;
import app.dialog.ProgressHud;
import app.model.AdEntry;
import app.audio.AudioPlayerHolder;
import app.dialog.ReloadDialog;
import app.settings.AdSettings;
import app.settings.CallPreferences;
import app.view.listeners.CallTimer;
import app.view.listeners.ClosingViewTask;
import app.view.listeners.DataTask;
import app.view.listeners.IncomingCallTask;
import app.view.listeners.LinkClickListener;
import app.view.listeners.VideoClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mac.os.santa.claus.call.video.chat.audio.R;

import solnoren.chat.video.videocall.widget.CircleButton;

import org.json.JSONObject;

public class CallView extends AppCompatActivity {
    public static final int NONE = 0;
    public TextView callingMessage;
    /**
     * Buttons are looked up in initCallScreen; they stay null if the audio file was missing.
     */
    public CircleButton acceptButton, declineButton, cancelButton, endCallButton, recallButton;
    public final android.os.Handler uiHandler = new android.os.Handler(Looper.myLooper());
    public FrameLayout adContainer;
    public CallTimer callTimer;
    public AudioPlayerHolder audioPlayer;
    public boolean backDisabled;
    public Timer ringTimer;
    public ProgressHud adController;
    public Ringtone ringtone;
    public Vibrator vibrator;
    public BannerAd bannerAd;
    /**
     * savedVolume holds the media volume from before onCreate raised it, so onDestroy can restore
     * it. playbackPosition is the call audio position in milliseconds saved by onPause.
     */
    public int savedVolume, callState, playbackPosition;
    public File audioFile;
    /**
     * Waveform timings in milliseconds: wait 0, vibrate 100, pause 1000. The ringing code repeats
     * it from index 0 until cancelled.
     */
    public long[] vibrationPattern = new long[]{0, 100, 1000};
    public String admobBannerId, admobInterstitialId, bannerAppKey, interstitialAppKey;
    public AudioManager audioManager;
    public ArrayList appAds;
    public ActionHandler actionHandler;

    // Sets up the incoming call screen when the audio file is present, otherwise shows a full-screen dialog.
    public static void initCallScreen(CallView view) {
        if (view.audioFile != null && view.audioFile.exists()) {
            // Everything in this branch depends on setContentView in onCreate having already run.
            view.adContainer = (FrameLayout) view.findViewById(R.id.layout_adView);
            view.callingMessage = (TextView) view.findViewById(R.id.message_calling);
            ((TextView) view.findViewById(R.id.name_incalling)).setText(CallPreferences.getCallerName(view));
            view.acceptButton = (CircleButton) view.findViewById(R.id.accept_incoming);
            view.declineButton = (CircleButton) view.findViewById(R.id.end_incoming);
            view.endCallButton = (CircleButton) view.findViewById(R.id.end_call);
            view.cancelButton = (CircleButton) view.findViewById(R.id.cancel_call);
            view.recallButton = (CircleButton) view.findViewById(R.id.recall);
            view.hideView(view.acceptButton);
            view.hideView(view.declineButton);
            view.hideView(view.cancelButton);
            view.hideView(view.recallButton);
            view.hideView(view.endCallButton);
            // The integer passed to each listener selects its action; decline and end-call share
            // the same one.
            view.acceptButton.setOnClickListener(new MenuClickListener(view, 1));
            view.declineButton.setOnClickListener(new VideoClickListener(view, 0));
            view.endCallButton.setOnClickListener(new VideoClickListener(view, 0));
            view.cancelButton.setOnClickListener(new LinkClickListener(view, 0));
            view.recallButton.setOnClickListener(new PopupClickListener(view, 1));
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 30) {
                WindowMetrics currentWindowMetrics = view.getWindowManager().getCurrentWindowMetrics();
                Insets insetsIgnoringVisibility = currentWindowMetrics.getWindowInsets()
                        .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
                currentWindowMetrics.getBounds().width();
                int left = insetsIgnoringVisibility.left;
            } else {
                DisplayMetrics metrics = new DisplayMetrics();
                view.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            }
            // The ad objects are created only once, so a second call to this method does not load
            // them again.
            if (view.actionHandler == null) {
                ActionHandler handler = new ActionHandler(view, view.adController);
                view.actionHandler = handler;
                handler.interstitialId = view.admobInterstitialId;
                handler.networkKey = view.interstitialAppKey;
                handler.appAds = view.appAds;
                handler.load();
            }
            if (view.bannerAd == null) {
                BannerAd banner = new BannerAd(view, view.adContainer);
                view.bannerAd = banner;
                banner.bannerId = view.admobBannerId;
                banner.networkKey = view.bannerAppKey;
                banner.load();
            }
            if (view.audioPlayer == null) {
                view.audioPlayer = new AudioPlayerHolder();
            }
            view.ringtone = RingtoneManager.getRingtone(view,
                    Uri.parse(new StringBuilder("android.resource://").append(view.getPackageName()).append("/")
                            .append(R.raw.ringtune).toString()));
            // From API 31 the vibrator is taken from VibratorManager; older releases get it
            // directly from the "vibrator" service.
            view.vibrator = sdkInt >= 31
                    ? ((VibratorManager) view.getSystemService("vibrator_manager")).getDefaultVibrator()
                    : (Vibrator) view.getSystemService("vibrator");
            view.runOnUiThread(new IncomingCallTask(view, 4));
            // startRinging dereferences ringtone and vibrator without null checks, so it must run
            // after both are assigned above.
            view.startRinging();
            view.backDisabled = false;
            // Closes the loading HUD that onCreate showed while the data task ran.
            if (view.adController != null && view.adController.isShowing()) {
                view.adController.dismiss();
            }
        } else {
            if (view.adController != null && view.adController.isShowing()) {
                view.adController.dismiss();
            }
            Dialog dialog = new ReloadDialog(view);
            // The transparent background and MATCH_PARENT layout make the dialog cover the whole
            // screen.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.show();
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The original volume is read before the stream is raised to its maximum; flag 0 changes
        // it without showing volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.audio_call_layout);
        if (adController == null) {
            adController = new ProgressHud(this);
            adController.setupStyle();
            adController.setupBehavior();
            adController.setLabel("LOAD DATA");
            adController.setupLayout();
            adController.animationSpeed = 2;
            adController.dimAmount = 0.5f;
        }
        // The data task runs off the main thread and uses the main-looper handler to post results
        // back. shutdown() lets that one queued task finish and accepts no more.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
        if (adController != null) {
            if (!adController.isShowing()) {
                adController.show();
            }
        }
        executor.execute(new DataTask(this, handler, 3));
        executor.shutdown();

        // Publishes this activity through a static field that other code can read.
        GameView.currentActivity = this;
    }

    @Override
    public final void onDestroy() {
        // onCreate always raises the volume; the rest of the setup only happens when the audio
        // file exists, and so does its cleanup.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        if (audioFile != null && audioFile.exists()) {
            if (audioPlayer != null) {
                if (audioPlayer.mediaPlayer != null && audioPlayer.mediaPlayer.isPlaying()) {
                    audioPlayer.mediaPlayer.stop();
                }
                audioPlayer.release();
                audioPlayer = null;
            }

            if (uiHandler != null) {
                // A null token removes every pending callback and message posted to this handler.
                uiHandler.removeCallbacksAndMessages(null);
            }

            if (callTimer != null) {
                callTimer = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (audioFile != null && audioFile.exists()) {
            if (callState != NONE) {
                // Shifts callState to a zero-based index: 1 (ringing) becomes 0 and 2 (call audio)
                // becomes 1; any other value is ignored.
                int stateIndex = callState - 1;
                if (stateIndex == 0) {
                    stopRinging();
                } else if (stateIndex == 1) {
                    if (audioPlayer != null) {
                        if (audioPlayer.mediaPlayer != null && audioPlayer.mediaPlayer.isPlaying()) {
                            audioPlayer.mediaPlayer.pause();
                            // The position is saved only if the player was actually playing, so
                            // onResume restarts audio only when this pause stopped it.
                            playbackPosition = audioPlayer.mediaPlayer.getCurrentPosition();
                        }
                    }
                }
            }
        }
        super.onPause();
    }


    @Override
    public final void onResume() {
        if (audioFile != null && audioFile.exists()) {
            if (callState != NONE) {
                int stateIndex = callState - 1;
                if (stateIndex == 0) {
                    startRinging();
                } else if (stateIndex == 1) {
                    if (audioPlayer != null) {
                        // A position of 0 means nothing was saved, so playback is not started.
                        if (audioPlayer.mediaPlayer != null && playbackPosition > 0) {
                            audioPlayer.mediaPlayer.seekTo(playbackPosition);
                            audioPlayer.mediaPlayer.start();
                        }
                    }
                }
            }
        }
        super.onResume();
    }

    public final void prepareAudio(JSONObject jo) {
        // The audio file's name is the stored media index, e.g. index 0 gives the file "audio/0"
        // under the cache directory.
        File f = new File(getCacheDir() + "/santa/audio");
        audioFile = new File(f.getPath(), String.valueOf(CallPreferences.getMediaIndex(this)));
        // Work is done only for media index 0 when its file is not there yet; any exception is
        // swallowed and audioFile stays set.
        if (CallPreferences.getMediaIndex(this) == NONE && !audioFile.exists()) {
            try {

                if (!f.exists()) {
                    f.mkdirs();
                }
                if (jo.has("crypto_key")) {
                    String key = jo.getString("crypto_key");
                    if (!key.isEmpty()) {
                        // An empty key is skipped; the key and the target file are handed to
                        // AdSettings.
                        AdSettings.saveCryptoKey(this, key, audioFile);
                    }
                }
            } catch (Exception e) {
            }
        }
    }



    public final void parseAdConfig(JSONObject jo) {
        try {
            if (jo.has("network")) {
                String n = jo.getString("network");
                // "network" is a comma-separated list matched element by element, e.g.
                // "admob,apps" enables those two blocks; an element with surrounding spaces would
                // not match.
                ArrayList<String> networks = new ArrayList<>(Arrays.asList(n.split(",")));

                if (networks.contains("admob")) {
                    if (jo.has("admob_banner")) {
                        admobBannerId = jo.getString("admob_banner");
                    }
                    if (jo.has("admob_intersial")) {
                        admobInterstitialId = jo.getString("admob_intersial");
                    }
                }
                if (networks.contains("applovin")) {
                    if (jo.has("iron_source_key")) {
                        if (jo.getString("iron_source_key").contains("_")) {
                            // The key is split on underscores, e.g. "abc_def" gives banner key
                            // "abc" and interstitial key "def". Any parts after the second are
                            // ignored.
                            String[] cnt = jo.getString("iron_source_key").split("_");
                            if (cnt.length > 1) {
                                bannerAppKey = cnt[0];
                                interstitialAppKey = cnt[1];

                            }
                        }
                    }
                }

                if (networks.contains("apps")) {
                    if (jo.has("json_apps_ads")) {
                        // Entries are separated by ",," and each one is "first,second". AdEntry
                        // receives them in swapped order, with all whitespace removed.
                        String[] jArray = jo.getString("json_apps_ads").split(",,");
                        appAds = new ArrayList<>();

                        for (String apps : jArray) {
                            if (!apps.isEmpty()) {
                                String[] array = apps.split(",");
                                // An entry with no comma throws here; the outer catch then ends
                                // parsing and leaves appAds with only the entries added so far.
                                appAds.add(new AdEntry(
                                        array[1].replaceAll("\\s+", ""),
                                        array[0].replaceAll("\\s+", "")
                                ));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {}
    }

    public final void hideView(View v) {
        // Only VISIBLE views are changed; an INVISIBLE view is left as it is, and showView
        // likewise restores only GONE views.
        if (v.getVisibility() == View.VISIBLE) {
            v.setVisibility(View.GONE);
        }
    }

    public final void showView(View v) {
        if (v.getVisibility() == View.GONE) {
            v.setVisibility(View.VISIBLE);
        }
    }

    public final void startRinging() {
        // Clears any earlier vibration, timer and ringtone first, so that calling this twice does
        // not stack two rings.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.cancel();
        }
        if (ringTimer != null) {
            ringTimer.cancel();
        }
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(vibrationPattern, 0));
        } else {
            vibrator.vibrate(vibrationPattern, 0);
        }

        ringtone.play();

        // restart the ringtone whenever it finishes
        ringTimer = new Timer();
        ringTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (!ringtone.isPlaying()) {
                    ringtone.play();
                }
            }
        }, 1000, 1000);
    }

    public final void stopRinging() {
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.cancel();
        }
        // The timer is cancelled even between two plays, or it would start the ringtone again.
        if (ringTimer != null) {
            ringTimer.cancel();
        }
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back is ignored while backDisabled is true; initCallScreen clears the flag once the call
        // screen is ready.
        if (!backDisabled) {
            super.onBackPressed();
        }
    }

    public final void postUiUpdate() {
        // Posts the closing task to the main thread, so this method can be called from any thread.
        runOnUiThread(new ClosingViewTask(this, 4));
    }

}
