/*
 * Dispatches a click to one of four index-chosen actions, or a default, casting the target per
 * case. Index 0 dismisses a GridDialog, and 1 stops any playing call audio, queues
 * IncomingCallTask action 4 and starts ringing. Index 2 opens a full-screen restart-chats dialog
 * and wires its buttons, and 3 finishes the SettingView. Any other index calls rateApp(3) on a
 * RateDialog.
 */
package app.ads;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.View;

import buttons.CloseFilesListener;
import app.dialog.RateDialog;
import app.dialog.RestartChatsDialog;
import app.view.listeners.ChatLaunchListener;
import app.view.listeners.IncomingCallTask;
import solnoren.chat.video.videocall.view.CallView;
import solnoren.chat.video.videocall.view.ChatView;
import solnoren.chat.video.videocall.view.SettingView;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

/**
 * Click listener that runs one of several actions
 * on its target, chosen by the action index.
 */
public final class PopupClickListener implements View.OnClickListener {

    public final int action;
    public final Object target;

    public PopupClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                ((GridDialog) target).dismiss();
                break;
            case 1:
                CallView callView = (CallView) target;
                // Both the holder and its player are null-checked, and stop is called only while
                // playing, so a call with no audio goes straight to the ringing step.
                if (callView.audioPlayer != null) {
                    MediaPlayer mediaPlayer = callView.audioPlayer.mediaPlayer;
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        callView.audioPlayer.mediaPlayer.stop();
                    }
                }
                callView.runOnUiThread(new IncomingCallTask(callView, 4));
                callView.startRinging();
                break;
            case 2:
                ChatView topBar = (ChatView) target;
                RestartChatsDialog chatsDialog = new RestartChatsDialog(topBar);
                // The window background and size are set before show so the dialog spans the
                // screen.
                chatsDialog.getWindow()
                        .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                chatsDialog.getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
                chatsDialog.show();
                // Buttons are wired after show: No gets CloseFilesListener action 2, and Yes gets
                // ChatLaunchListener with both the screen and the dialog.
                chatsDialog.noButton.setOnClickListener(new CloseFilesListener(chatsDialog, 2));
                chatsDialog.yesButton.setOnClickListener(new ChatLaunchListener(topBar, chatsDialog));
                break;
            case 3:
                Activity activity = (SettingView) target;
                activity.finish();
                break;
            default:
                // Every index other than 0 to 3 comes here, so the target must then be a
                // RateDialog.
                RateDialog rateDialog = (RateDialog) target;
                rateDialog.rateApp(3);
                break;
        }
    }
}
