package buttons;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.ads.RewardedAdHolder;
import app.dialog.ReloadDialog;
import app.view.listeners.LinkClickListener;

import solnoren.chat.video.videocall.view.ChatView;
import solnoren.chat.video.videocall.view.SettingView;
import solnoren.chat.video.videocall.view.VideoView;
import solnoren.chat.video.videocall.view.WallActivity;

/**
 * The kind picks the action and the target's type: 1 RewardedAdHolder, 3 SettingView, 4
 * VideoView, 5 WallActivity, any other a ReloadDialog. A target of the wrong type throws
 * ClassCastException on click.
 */
public final class OkListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public OkListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                // Retry: the call list comes back, so a tap asks for an ad again (the timer has
                // already switched rewardedNetwork to the other network when it has one).
                RewardedAdHolder holder = (RewardedAdHolder) target;
                holder.loadingDialog.dismiss();
                Dialog dialog = holder.gameView.fileListDialog;
                if (dialog != null) {
                    dialog.show();
                }
                break;
            }
            case 3: {
                SettingView settingView = (SettingView) target;
                LinkClickListener.startActivity(settingView, new Intent(settingView, ChatView.class));
                break;
            }
            case 4: {
                // Decline: the ringing stops and the ended-call screen offers a new call.
                VideoView videoView = (VideoView) target;
                videoView.restartCall();
                break;
            }
            case 5: {
                ((WallActivity) target).finish();
                break;
            }
            default: {
                // The screen behind could not load its call, so it is closed with the dialog.
                ReloadDialog reloadDialog = (ReloadDialog) target;
                reloadDialog.dismiss();
                reloadDialog.activity.finish();
                break;
            }
        }
    }
}
