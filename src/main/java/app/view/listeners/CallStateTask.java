/*
 * A Runnable that moves a call screen into one of two states, chosen by kind, which also fixes the
 * target's type. Both branches set callState first and then switch views through the screen's
 * hideView and showView helpers.
 */
package app.view.listeners;


import mac.os.santa.claus.call.video.chat.audio.R;

import solnoren.chat.video.videocall.view.CallView;
import solnoren.chat.video.videocall.view.VideoView;

/**
 * Kind 2: CallView's accepted-call UI, state playing (2): the timer runs, only end call is shown
 * and Back is ignored. Kind 3: VideoView's incoming-call UI, state ringing (1): the caller, the
 * front camera and accept/decline are shown and the phone rings.
 */
public final class CallStateTask implements Runnable {
    public final int kind;
    public final Object target;

    public CallStateTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Any kind other than 2 takes the default branch, so kind 3 and any unknown value treat
        // the target as a VideoView.
        switch (kind) {
            case 2: {
                CallView view = (CallView) target;
                view.callState = 2;
                view.backDisabled = true;
                view.hideView(view.acceptButton);
                view.hideView(view.declineButton);
                view.hideView(view.cancelButton);
                view.hideView(view.recallButton);
                view.showView(view.endCallButton);
                // A new CallTimer is made on each run and kept in callTimer. It is then posted to
                // uiHandler so that it runs on that handler's thread.
                view.callTimer = new CallTimer(view);
                view.uiHandler.post(view.callTimer);
                break;
            }
            default: {
                // The ringing state hides every control of an active or ended call before it shows
                // the incoming ones, so the screen ends up the same whatever state it came from.
                VideoView view = (VideoView) target;
                view.callState = 1;
                view.hideView(view.endCallButton);
                view.hideView(view.cancelRecallButton);
                view.hideView(view.recallButton);
                view.hideView(view.videoPlayFrame);
                view.hideView(view.videoPlayer);
                view.hideView(view.cameraFrame);
                view.showView(view.acceptIncomingButton);
                view.showView(view.endIncomingButton);
                view.showView(view.characterImage);
                view.showView(view.characterNameText);
                view.showView(view.callingMessageText);
                view.callingMessageText.setText(R.string.label_calling);
                view.showView(view.blurView);
                view.showView(view.fullCameraFrame);
                // Ringing and the camera preview start only after the incoming-call views are
                // visible.
                view.startRinging();
                view.startCameraPreview();
                break;
            }
        }
    }
}
