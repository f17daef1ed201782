/*
 * Serves two GameView buttons, chosen by kind. Kind 0 opens ChatView, and any other kind opens a
 * share chooser with a fixed subject and a store link to this app.
 */
package app.view.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.safedk.android.utils.Logger;

import java.util.Objects;

import solnoren.chat.video.videocall.view.ChatView;
import solnoren.chat.video.videocall.view.GameView;

public final class GameShareListener implements View.OnClickListener {
    public final int kind;
    public final GameView view;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                GameView gameView = this.view;
                Objects.requireNonNull(gameView);
                startActivity(gameView, new Intent(gameView, ChatView.class));
                return;
            }
            default: {
                GameView gameView2 = this.view;
                Objects.requireNonNull(gameView2);
                // A plain-text SEND intent whose text is the store details link with this app's
                // package name appended to the id parameter.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                String storeUrl = "http://play.google.com/store/apps/details?id=";
                String shareText = new StringBuilder(storeUrl).append(gameView2.getPackageName()).toString();
                String subject = "Enjoy with fake call from SANTA";
                intent.putExtra("android.intent.extra.SUBJECT", subject);
                String textKey = "android.intent.extra.TEXT";
                intent.putExtra(textKey, shareText);
                // Wrapping the intent in a chooser titled "Share" makes the user pick a target app
                // each time.
                startActivity(gameView2, Intent.createChooser(intent, "Share"));
                return;
            }
        }
    }

    public GameShareListener(GameView gameView, int i) {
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
