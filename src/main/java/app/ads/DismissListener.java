package app.ads;

import android.content.Context;
import android.content.DialogInterface;

import app.settings.AdSettings;

import solnoren.chat.video.videocall.view.ChatView;

/**
 * Counterpart of GridDialog.showSafely: in the chat the music paused for the grid resumes.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final Context context;

    public DismissListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (context instanceof ChatView && AdSettings.isMusicOn) {
            ((ChatView) context).resumeMusic();
        }
    }
}
