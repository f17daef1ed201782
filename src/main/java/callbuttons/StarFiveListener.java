/*
 * Handles a click for one of four screens, chosen by kind: kind 3 opens CallView from SettingView,
 * kind 4 answers VideoView's ringing call, kind 5 shares WallActivity's wallpaper, and any other
 * kind rates the app five stars. The target is cast by kind, so a wrong target throws
 * ClassCastException on click.
 */
package callbuttons;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import app.dialog.RateDialog;
import app.view.listeners.LinkClickListener;
import app.view.listeners.VideoCompletionListener;

import solnoren.chat.video.videocall.view.CallView;
import solnoren.chat.video.videocall.view.SettingView;
import solnoren.chat.video.videocall.view.VideoView;
import solnoren.chat.video.videocall.view.WallActivity;

/**
 * The kind picks the action and the target's type: 3 SettingView, 4 VideoView, 5 WallActivity,
 * any other a RateDialog. A target of the wrong type throws ClassCastException on click.
 */
public final class StarFiveListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public StarFiveListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 3, 4 or 5 falls to the RateDialog branch.
        switch (kind) {
            case 3: {
                SettingView settingView = (SettingView) target;
                LinkClickListener.startActivity(settingView, new Intent(settingView, CallView.class));
                break;
            }
            case 4: {
                // Accept: the ringing stops, the caller's video plays and the own camera moves to
                // the small frame. callState 2 is the in-call state (index 1 in onPause/onResume).
                VideoView videoView = (VideoView) target;
                // Ringing stops before the state changes, so no ringtone plays over the video.
                videoView.stopRinging();
                videoView.callActive = true;
                videoView.callState = 2;
                videoView.hideView(videoView.acceptIncomingButton);
                videoView.hideView(videoView.endIncomingButton);
                videoView.hideView(videoView.characterImage);
                videoView.hideView(videoView.characterNameText);
                videoView.hideView(videoView.callingMessageText);
                videoView.hideView(videoView.blurView);
                // The camera is released and the full frame emptied before the preview moves to
                // the small frame.
                videoView.releaseCamera();
                videoView.fullCameraFrame.removeAllViews();
                videoView.hideView(videoView.fullCameraFrame);
                videoView.showView(videoView.videoPlayFrame);
                videoView.showView(videoView.videoPlayer);
                videoView.showView(videoView.cameraFrame);
                videoView.showView(videoView.endCallButton);
                // The caller's clip plays from videoFile on disk.
                videoView.videoPlayer.setVideoURI(Uri.fromFile(videoView.videoFile));
                // When the clip ends, VideoCompletionListener takes over for VideoView.
                videoView.videoPlayer.setOnCompletionListener(new VideoCompletionListener(videoView));
                videoView.videoPlayer.start();
                // Devices on API 21 and up use cameraPreview, older ones legacyCameraPreview;
                // either may be null, and then no preview is shown. resume shows the preview in
                // cameraFrame's small frame and opens the front camera again if the preview's
                // camera is null.
                if (Build.VERSION.SDK_INT >= 21) {
                    if (videoView.cameraPreview != null) {
                        videoView.cameraPreview.resume();
                    }
                } else if (videoView.legacyCameraPreview != null) {
                    videoView.legacyCameraPreview.resume();
                }
                break;
            }
            case 5: {
                WallActivity wallActivity = (WallActivity) target;
                // With no image file on disk the click does nothing.
                if (wallActivity.imageFile.exists()) {
                    // FileProvider turns the file into a content URI that another app can open.
                    Uri uri = FileProvider.getUriForFile(wallActivity, "mac.os.santa.claus.call.video.chat.audio.provider", wallActivity.imageFile);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/jpeg");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    // The read grant lets the app picked in the chooser open the URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Intent.createChooser makes the user pick an app each time.
                    LinkClickListener.startActivity(wallActivity, Intent.createChooser(intent, "Share"));
                }
                break;
            }
            default: {
                RateDialog rateDialog = (RateDialog) target;
                // rateApp gets the full five-star rating.
                rateDialog.rateApp(5);
                break;
            }
        }
    }
}
