/*
 * Shows a yes/no prompt about restarting chats. The buttons are looked up in onCreate and left
 * unwired for the owner. The back key and outside touches do not close it while it is showing.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;

import mac.os.santa.claus.call.video.chat.audio.R;

import solnoren.chat.video.videocall.widget.Button;

public final class RestartChatsDialog extends Dialog {
    /**
     * Null until onCreate runs on the first show, so listeners can be attached only after the
     * dialog has been created.
     */
    public Button yesButton;
    public Button noButton;

    public RestartChatsDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    public final void onBackPressed() {
        // Back does nothing while the dialog is visible.
        if (!isShowing()) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.restart_chats_dialog);
        // The root here is a ConstraintLayout under the same id other dialogs use for a CardView.
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.cardview_conditions);
        this.noButton = (Button) findViewById(R.id.btn_no);
        this.yesButton = (Button) findViewById(R.id.btn_yes);
        setCanceledOnTouchOutside(false);
    }
}
