/*
 * A single click listener reused across screens; kind selects the action, and target must be the
 * matching type or the cast throws ClassCastException. Kind 0 ends a call, 1 opens the call
 * screen, 2 moves from the connection dialog to the call list, 3 opens the terms page, and any
 * other kind rates the app.
 */
package app.view.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.safedk.android.utils.Logger;

import java.util.Objects;

import solnoren.chat.video.videocall.view.CallView;
import solnoren.chat.video.videocall.view.ChatView;
import solnoren.chat.video.videocall.view.GameView;
import solnoren.chat.video.videocall.view.SettingView;
import app.dialog.RateDialog;

public final class LinkClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CallView instance = (CallView) target;
                // Ringing is stopped before the activity finishes.
                instance.stopRinging();
                instance.finish();
                break;
            }
            case 1: {
                ChatView instance2 = (ChatView) target;
                Objects.requireNonNull(instance2);
                startActivity(instance2, new Intent(instance2, CallView.class));
                break;
            }
            case 2: {
                GameView instance3 = (GameView) target;
                instance3.connectionDialog.dismiss();
                // The call list may not exist yet. In that case only the connection dialog
                // is dismissed.
                Dialog dialog = instance3.fileListDialog;
                if (dialog != null) {
                    dialog.show();
                }
                break;
            }
            case 3: {
                SettingView instance4 = (SettingView) target;
                Objects.requireNonNull(instance4);
                // Opens the terms page through a VIEW intent, so the system picks the app that
                // shows it.
                startActivity(instance4, new Intent("android.intent.action.VIEW", Uri.parse("https://app-site.example/terms")));
                break;
            }
            default: {
                RateDialog instance5 = (RateDialog) target;
                // Passes 2, while VideoClickListener passes 1 to the same method.
                instance5.rateApp(2);
                break;
            }
        }
    }

    /**
     * kind picks the branch in onClick, and obj must match the type that branch casts to.
     */
    public LinkClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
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
