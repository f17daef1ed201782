package buttons;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ads.RewardedAdHolder;
import app.dialog.FileListDialog;
import app.dialog.RestartChatsDialog;
import app.view.listeners.LinkClickListener;

import solnoren.chat.video.videocall.view.VideoView;
import solnoren.chat.video.videocall.view.WallActivity;

/**
 * The kind picks the action and the target's type: 1 RewardedAdHolder, 2 RestartChatsDialog, 4
 * VideoView, 5 WallActivity, any other a FileListDialog. A target of the wrong type throws
 * ClassCastException on click.
 */
public final class CloseFilesListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public CloseFilesListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                ((RewardedAdHolder) target).loadingDialog.dismiss();
                break;
            }
            case 2: {
                ((RestartChatsDialog) target).dismiss();
                break;
            }
            case 4: {
                // Cancel on the ended-call screen leaves the video call.
                VideoView videoView = (VideoView) target;
                videoView.stopRinging();
                videoView.finish();
                break;
            }
            case 5: {
                WallActivity wallActivity = (WallActivity) target;
                // Without camera permission this click only requests it; onRequestPermissionsResult
                // opens VideoView once it is granted.
                if (ContextCompat.checkSelfPermission(wallActivity, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(wallActivity, new String[]{android.Manifest.permission.CAMERA}, 100);
                } else {
                    LinkClickListener.startActivity(wallActivity, new Intent(wallActivity, VideoView.class));
                }
                break;
            }
            default: {
                ((FileListDialog) target).dismiss();
                break;
            }
        }
    }
}
