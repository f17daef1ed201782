/*
 * Switches background music using the static AdSettings.isMusicOn flag. Each toggle updates the
 * button drawable, the PREF_APP preference, the flag and the player together, so all four stay in
 * step.
 */
package app.view.listeners;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import androidx.core.content.ContextCompat;

import mac.os.santa.claus.call.video.chat.audio.R;

import solnoren.chat.video.videocall.view.GameView;
import app.settings.AdSettings;

/**
 * A kind of 0 toggles the music. Any other kind dismisses the connection dialog and shows the
 * call list if it exists.
 */
public final class MusicToggleListener implements View.OnClickListener {
    public final int kind;
    public final GameView view;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                GameView gameView = this.view;
                // The static flag, not the preference, decides which way the toggle goes.
                if (AdSettings.isMusicOn) {
                    gameView.musicButton.setBackground(ContextCompat.getDrawable(gameView, R.drawable.music_off));
                    // Mode 0 is a private preference file; apply saves in the background and does
                    // not block the click.
                    SharedPreferences.Editor edit = gameView.getSharedPreferences("PREF_APP", 0).edit();
                    edit.putBoolean("isMusicOn", false);
                    edit.apply();
                    AdSettings.isMusicOn = false;
                    gameView.stopMusic();
                } else {
                    gameView.musicButton.setBackground(ContextCompat.getDrawable(gameView, R.drawable.music));
                    SharedPreferences.Editor edit2 = gameView.getSharedPreferences("PREF_APP", 0).edit();
                    edit2.putBoolean("isMusicOn", true);
                    edit2.apply();
                    AdSettings.isMusicOn = true;
                    gameView.playMusic();
                }
                return;
            }
            default: {
                GameView gameView2 = this.view;
                // The connection dialog is always dismissed, and the call list opens only if it
                // already exists.
                gameView2.connectionDialog.dismiss();
                Dialog dialog = gameView2.fileListDialog;
                if (dialog != null) {
                    dialog.show();
                }
                return;
            }
        }
    }

    /**
     * kind picks the branch in onClick.
     */
    public MusicToggleListener(GameView view, int i) {
        this.kind = i;
        this.view = view;
    }
}
