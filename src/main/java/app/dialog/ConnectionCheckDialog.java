/*
 * Shows a connection-problem dialog built from a layout in the constructor. Its retry and close
 * controls are exposed unwired, so the caller attaches their behaviour. The back key is ignored
 * while the dialog is showing.
 */
package app.dialog;

import android.content.Context;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatDialog;
import androidx.cardview.widget.CardView;

import mac.os.santa.claus.call.video.chat.audio.R;

import solnoren.chat.video.videocall.widget.Button;

public final class ConnectionCheckDialog extends AppCompatDialog {
    /**
     * Read only in the constructor, so a change affects only dialogs built after it.
     */
    public static boolean cancelOnTouchOutside = false;
    /**
     * No listener is set here. The creator must attach one, or tapping does nothing.
     */
    public final Button retryButton;
    public final ImageButton closeButton;

    public ConnectionCheckDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.check_connexion_dialog);
        CardView cardView = (CardView) findViewById(R.id.cardview_check_connexion);

        this.retryButton = (Button) findViewById(R.id.retry);
        this.closeButton = (ImageButton) findViewById(R.id.close_dialog);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    @Override
    public final void onBackPressed() {
        // While the dialog is visible, the back press is swallowed, so the back key cannot close
        // it.
        if (!isShowing()) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
    }
}
