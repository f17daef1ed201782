/*
 * Serves two GameView buttons, chosen by kind. Kind 0 opens HomeActivity. Any other kind records
 * the current media mode, switches the mode to audio and shows the view's dialog.
 */
package app.view.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.safedk.android.utils.Logger;

import java.util.Objects;

import solnoren.chat.video.videocall.view.GameView;
import solnoren.chat.video.videocall.view.HomeActivity;
import app.settings.CallPreferences;

public final class GameMenuListener implements View.OnClickListener {
    public final int kind;
    public final GameView view;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                GameView gameView = this.view;
                Objects.requireNonNull(gameView);
                startActivity(gameView, new Intent(gameView, HomeActivity.class));
                break;
            }
            default: {
                GameView gameView2 = this.view;
                // An index of -1 means nothing is selected. For example, with type "video", saved
                // type "audio" and index 3, the index becomes -1 and the saved type becomes
                // "video".
                if (CallPreferences.getMediaIndex(gameView2) != -1) {
                    String mode = CallPreferences.getMediaType(gameView2);
                    // Switching modes clears the previous selection
                    if (!mode.equals(CallPreferences.getSavedMediaType(gameView2))) {
                        CallPreferences.setMediaIndex(gameView2, -1);
                    }
                    CallPreferences.setSavedMediaType(gameView2, mode);
                } else {
                    // When nothing is selected, the saved type is set to audio directly.
                    CallPreferences.setSavedMediaType(gameView2, "audio");
                }
                // After either branch the active type is always audio when the dialog opens.
                CallPreferences.setMediaType(gameView2, "audio");
                gameView2.showDialog();
                break;
            }
        }
    }

    public GameMenuListener(GameView gameView, int i) {
        this.kind = i;
        this.view = gameView;
    }


    /**
     * Logs the call, ignores a null intent, and otherwise starts the activity from the given
     * context.
     */
    public static void startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
