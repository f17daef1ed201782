/*
 * Dispatches a click to one of six index-chosen actions, or a fallback, on a target cast per case.
 * Index 0 dismisses a rewarded holder's dialog, and 1 stops ringing and plays the call's audio
 * file. Indexes 2 and 5 start ChatView, 3 records privacy acceptance and starts the data download,
 * and 4 restarts a video call. Any other index opens a fixed web address through an ACTION_VIEW
 * intent.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.safedk.android.utils.Logger;

import java.io.File;

import app.audio.AudioPlayerHolder;
import app.audio.MediaCompletionListener;
import app.callbacks.AdRewardCallback;
import app.view.listeners.CallStateTask;
import solnoren.chat.video.videocall.view.CallView;
import solnoren.chat.video.videocall.view.ChatView;
import solnoren.chat.video.videocall.view.HomeActivity;
import solnoren.chat.video.videocall.view.SplashView;
import solnoren.chat.video.videocall.view.VideoView;
import solnoren.chat.video.videocall.view.WallActivity;

/**
 * Click listener that runs one of several actions
 * on its target, chosen by the action index.
 */
public final class MenuClickListener implements View.OnClickListener {
    final public Object target;
    /**
     * Selects the branch; any value other than 0 to 5 reaches the default case.
     */
    final public int action;

    public MenuClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // MaxRewardTimer puts this on its connection dialog's close button, so close and
                // retry both just dismiss the dialog.
                MaxRewardedHolder track = (MaxRewardedHolder) target;
                track.dialog.dismiss();
                break;

            case 1:
                CallView callView = (CallView) target;
                callView.stopRinging();
                // Ringing stops and CallStateTask action 2 is queued before any audio starts.
                callView.runOnUiThread(new CallStateTask(callView, 2));

                // The call audio plays only when a player holder exists and the file is on
                // disk. The old player is released before a new one is created for the file.
                // Completion goes to MediaCompletionListener with an AdRewardCallback.
                if (callView.audioPlayer != null) {
                    File ringtoneFile = callView.audioFile;
                    if (ringtoneFile != null && ringtoneFile.exists()) {
                        AudioPlayerHolder audioPlayer = callView.audioPlayer;
                        Uri uri = Uri.fromFile(callView.audioFile);
                        AdRewardCallback callback = new AdRewardCallback(callView);
                        // The previous player is released first, and the new MediaPlayer is stored
                        // back in the holder so a later release reaches it.
                        audioPlayer.release();
                        (audioPlayer.mediaPlayer = MediaPlayer.create(callView, uri))
                                .setOnCompletionListener(new MediaCompletionListener(audioPlayer, callback));
                        audioPlayer.mediaPlayer.start();
                    }
                }
                break;

            case 2:
                // open the chat screen
                HomeActivity homeActivity = (HomeActivity) target;
                safedkStartActivity(homeActivity,
                        new Intent(homeActivity, ChatView.class));
                break;

            case 3:
                SplashView splashView = (SplashView) target;
                splashView.privacyDialog.dismiss();
                // write status to shared preferences
                SharedPreferences.Editor editor =
                        splashView.getSharedPreferences("PREF_APP",
                                Context.MODE_PRIVATE).edit();
                editor.putBoolean("SHOW_PRIVACY_PREF", true);
                // apply writes asynchronously, so downloadData starts without waiting for the
                // preference to reach disk.
                editor.apply();
                splashView.downloadData();
                break;

            case 4:
                VideoView videoView = (VideoView) target;
                videoView.restartCall();
                break;

            case 5:
                // open the chat screen
                WallActivity allAppsActivity = (WallActivity) target;
                safedkStartActivity(allAppsActivity,
                        new Intent(allAppsActivity, ChatView.class));
                break;

            default:
                // Here the target only needs to be a Context that can start the browser intent.
                Context privacy = (Context) target;
                safedkStartActivity(privacy, new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://app-privacy.example/home")));
                break;
        }
    }

    // logs the call to the SafeDK logger, then starts the activity
    public static void safedkStartActivity(Context context, Intent intent) {
        // The log line is written even when the intent is null and nothing starts.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
