/*
 * Shows a privacy-consent dialog whose close, policy and terms controls are wired to listeners
 * built from the context. The agree button is exposed for the caller to handle. Neither the back
 * key nor an outside touch closes the dialog while it is showing.
 */
package app.dialog;

import android.content.Context;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.cardview.widget.CardView;

import app.ads.ChatClickListener;
import app.ads.MenuClickListener;
import app.view.listeners.AcceptClickListener;

import mac.os.santa.claus.call.video.chat.audio.R;

import solnoren.chat.video.videocall.widget.Button;

public final class PrivacyDialog extends AppCompatDialog {
    /**
     * Left without a listener here. The owner decides what agreeing does.
     */
    public final Button agreeButton;

    public PrivacyDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.privacy_dialog);
        CardView cardView = (CardView) findViewById(R.id.cardview_conditions);
        ((ImageView) findViewById(R.id.close_privacy)).setOnClickListener(new ChatClickListener(context, 6));
        this.agreeButton = (Button) findViewById(R.id.privacy_agree);
        Button privacyPolicy = (Button) findViewById(R.id.privacy_policy);
        privacyPolicy.setOnClickListener(new MenuClickListener(context, 6));
        Button termAndCondition = (Button) findViewById(R.id.term_and_condition);
        termAndCondition.setOnClickListener(new AcceptClickListener(context, 2));
        // Together with the back-press override, this makes the wired controls the only way out of
        // the dialog from the user's side.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public final void onBackPressed() {
        // Back is ignored while the dialog is visible.
        if (!isShowing()) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
    }
}
