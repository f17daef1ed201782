/*
 * On a click, stores the bound position as the media index and closes the file list dialog. It
 * then opens the video screen when the adapter's mode is "video", and the call screen for any
 * other mode.
 */
package app.ui.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.safedk.android.utils.Logger;

import solnoren.chat.video.videocall.view.CallView;
import solnoren.chat.video.videocall.view.VideoView;

import app.settings.CallPreferences;

public final class ChatModeClickListener implements View.OnClickListener {
    public final int position;

    public final FileListAdapter target;

    public ChatModeClickListener(FileListAdapter target, int position) {
        this.target = target;
        this.position = position;
    }

    /**
     * Logs the launch and then starts the activity, while a null intent is ignored and nothing is
     * launched.
     */
    public static void startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public final void onClick(View it) {
        FileListAdapter appListAdapter = this.target;
        int index = this.position;
        CallPreferences.setMediaIndex(appListAdapter.gameView, index);
        // fileListDialog must be non-null here, and it is dismissed before the new screen starts.
        appListAdapter.gameView.fileListDialog.dismiss();
        Intent intent;
        // mode must be non-null because equals is called on it, and for example a mode of "audio"
        // leads to CallView.
        if (appListAdapter.mode.equals("video")) {
            intent = new Intent(appListAdapter.gameView, VideoView.class);
        } else {
            intent = new Intent(appListAdapter.gameView, CallView.class);
        }
        startActivity(appListAdapter.gameView, intent);
    }
}
