/*
 * Loads data.json and builds a screen from it: run reads the config on its own thread, stores the
 * parsed values on the target, then posts every view change to handler. The static readData is
 * shared with the other loaders. Kind 6 sets up a GameView's menu and rewarded network; any other
 * kind sets up a WallActivity's ad helper and wallpaper file, loading it from the cache or
 * downloading it.
 */
package app.view.listeners;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.banner.AdViewTask;
import app.ads.core.ActionHandler;
import app.download2.DownloadRequest;
import app.download2.DownloadTask;
import app.settings.AdSettings;

import mac.os.santa.claus.call.video.chat.audio.R;

import solnoren.chat.video.videocall.view.GameView;
import solnoren.chat.video.videocall.view.SettingView;
import solnoren.chat.video.videocall.view.WallActivity;

/**
 * Background loaders: reads data.json from the cache on the executor thread, then builds the screen
 * on the handler. Kind 6 takes a GameView, 7 a WallActivity.
 */
public final class ScreenLoaderTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Handler handler;

    public ScreenLoaderTask(Object target, Handler handler, int kind) {
        this.target = target;
        this.handler = handler;
        this.kind = kind;
    }

    /** The downloaded config, or an empty object when it is missing or malformed. */
    public static JSONObject readData(Context context) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(new File(context.getCacheDir(), "data.json")), StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops the line breaks, which the JSON parser does not need between tokens.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            return new JSONObject(sb.toString());
        } catch (IOException | JSONException e) {
            // A missing file is a FileNotFoundException, an IOException, so it also gives an empty
            // object, and the optString calls below then return "".
            return new JSONObject();
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                GameView gameView = (GameView) target;
                JSONObject data = readData(gameView);
                // "admob_rewarded" is the AdMob rewarded unit (admobRewardedId); the third part of
                // "iron_source_key" (banner_interstitial_rewarded) is the MAX one (maxRewardedId).
                List<String> networks = Arrays.asList(data.optString("network").split(","));
                // optString gives "" for a missing key, so an absent unit leaves admobRewardedId
                // untouched. Names match exactly: "admob,applovin" splits to both entries, while
                // "admob, applovin" gives " applovin", which matches neither.
                if (networks.contains("admob") && !data.optString("admob_rewarded").isEmpty()) {
                    gameView.admobRewardedId = data.optString("admob_rewarded");
                }
                // For "a_b_c" maxKeys[2] is "c"; "a_b" has only two parts, so maxRewardedId keeps
                // its value.
                String[] maxKeys = data.optString("iron_source_key").split("_");
                if (networks.contains("applovin") && maxKeys.length > 2) {
                    gameView.maxRewardedId = maxKeys[2];
                }
                // AdMob wins when both ids are set: 1 for AdMob, 2 for MAX, 0 when neither is
                // available.
                gameView.rewardedNetwork = gameView.admobRewardedId != null ? 1 : gameView.maxRewardedId != null ? 2 : 0;
                // findViewById and the listeners touch views, so this block runs on handler's
                // thread, not the loader's.
                handler.post(() -> {
                    gameView.backgroundImage = gameView.findViewById(R.id.image_background);
                    gameView.musicButton = gameView.findViewById(R.id.btn_music);
                    gameView.findViewById(R.id.btn_call_video).setOnClickListener(new GameViewClickListener(gameView, 0));
                    gameView.findViewById(R.id.btn_rate).setOnClickListener(new GameViewClickListener(gameView, 1));
                    gameView.findViewById(R.id.btn_wallpapers).setOnClickListener(new GameMenuListener(gameView, 0));
                    gameView.findViewById(R.id.btn_call_audio).setOnClickListener(new GameMenuListener(gameView, 1));
                    gameView.findViewById(R.id.btn_call_chat).setOnClickListener(new GameShareListener(gameView, 0));
                    gameView.findViewById(R.id.btn_share).setOnClickListener(new GameShareListener(gameView, 1));
                    gameView.findViewById(R.id.btn_settings).setOnClickListener(
                            v -> gameView.startActivity(new Intent(gameView, SettingView.class)));
                    gameView.musicButton.setOnClickListener(new MusicToggleListener(gameView, 0));
                    // The button's icon reflects AdSettings.isMusicOn at the moment the screen is
                    // built.
                    gameView.musicButton.setBackground(ContextCompat.getDrawable(gameView,
                            AdSettings.isMusicOn ? R.drawable.music : R.drawable.music_off));
                    gameView.findViewById(R.id.btn_call_video).setOnTouchListener(PulseTouchHandler.instanceZero);
                    gameView.findViewById(R.id.btn_call_audio).setOnTouchListener(PulseTouchHandler.instanceOne);
                    gameView.findViewById(R.id.btn_call_chat).setOnTouchListener(PulseTouchHandlerTwo.instanceZero);
                    gameView.findViewById(R.id.btn_wallpapers).setOnTouchListener(PulseTouchHandlerTwo.instanceOne);
                    gameView.findViewById(R.id.btn_settings).setOnTouchListener(PulseTouchHandlerThree.instanceZero);
                    gameView.findViewById(R.id.btn_rate).setOnTouchListener(PulseTouchHandlerThree.instanceOne);
                    gameView.findViewById(R.id.btn_share).setOnTouchListener(PulseTapListener.INSTANCE);
                    gameView.musicButton.setOnTouchListener(PulseTouchListener.INSTANCE);
                    // Posted rather than run here, so the banner setup runs after this whole
                    // block.
                    handler.post(new AdViewTask(gameView, 1));
                    if (AdSettings.isMusicOn) {
                        gameView.playMusic();
                    }
                    MobileAds.initialize(gameView, AdInitListener.INSTANCE);
                    // The loading dialog is dismissed only if it is still up, as the last step
                    // once the screen is ready.
                    if (gameView.loadingDialog.isShowing()) {
                        gameView.loadingDialog.dismiss();
                    }
                });
                break;
            }
            // Any kind other than 6 is treated as a WallActivity.
            default: {
                WallActivity wall = (WallActivity) target;
                // The ad fields are filled on the loader thread before the post, so the block
                // below reads them already set.
                wall.applyAdConfig(readData(wall));
                handler.post(() -> {
                    wall.adHelper = new ActionHandler(wall, wall.downloadDialog);
                    wall.adHelper.interstitialId = wall.admobInterstitialId;
                    wall.adHelper.networkKey = wall.ironSourceKey;
                    wall.adHelper.appAds = wall.appsAdList;
                    // interstitialId, networkKey and appAds are set before load is called.
                    wall.adHelper.load();
                    // Each wallpaper is cached once, e.g. "3.jpg" in <cache>/santa/wallpapers.
                    File dir = new File(wall.getCacheDir() + "/santa/wallpapers");
                    wall.imageFile = new File(dir, wall.imageKey);
                    WallpaperUpdateCallback callback = new WallpaperUpdateCallback(wall, wall.downloadDialog);
                    // A cached file skips the download and goes straight to the success callback.
                    if (wall.imageFile.exists()) {
                        callback.onSuccess();
                    } else {
                        // The server comes from the PREF_APP preferences, with a built-in default
                        // when SERVER_URL is unset.
                        String server = wall.getSharedPreferences("PREF_APP", 0).getString("SERVER_URL", "https://203.0.113.10");
                        // The file is saved under imageKey in the same directory, so the exists
                        // check succeeds on the next visit.
                        new DownloadTask(new DownloadRequest(server + "/static/santa/wallpapers/" + wall.imageKey,
                                dir.getPath(), wall.imageKey)).start(callback);
                    }
                });
                break;
            }
        }
    }
}
