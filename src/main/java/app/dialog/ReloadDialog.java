/*
 * Shows a reload prompt whose OK button is wired, in onCreate, to a listener holding this dialog.
 * It blocks the back key while showing and ignores outside touches.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.cardview.widget.CardView;

import buttons.OkListener;

import mac.os.santa.claus.call.video.chat.audio.R;

import solnoren.chat.video.videocall.widget.Button;

public final class ReloadDialog extends Dialog {
    /**
     * Must be an Activity. The constructor casts its context without checking, so any other
     * Context type throws ClassCastException.
     */
    public final Activity activity;

    public ReloadDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.activity = (Activity) context;
    }

    @Override
    public final void onBackPressed() {
        // Back is swallowed while the dialog is visible, so OK is the user's way out.
        if (!isShowing()) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.reload_dialog);
        CardView cardView = (CardView) findViewById(R.id.cardview_conditions);
        ((Button) findViewById(R.id.btn_ok)).setOnClickListener(new OkListener(this, 6));
        setCanceledOnTouchOutside(false);
    }
}
