/*
 * Puts a CallView into its ringing state (callState 1): the end, cancel and recall buttons are
 * hidden, only accept and decline are shown, and the message is set. run never reads kind.
 */
package app.view.listeners;

import solnoren.chat.video.videocall.view.CallView;

import mac.os.santa.claus.call.video.chat.audio.R;

/**
 * CallView's incoming-call UI (kind 4): state ringing (1), only accept and decline shown.
 */
public final class IncomingCallTask implements Runnable {
    public final int kind;
    public final CallView target;

    public IncomingCallTask(CallView target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        CallView view = target;
        // The state is set before any view changes.
        view.callState = 1;
        view.hideView(view.endCallButton);
        view.hideView(view.cancelButton);
        view.hideView(view.recallButton);
        view.showView(view.acceptButton);
        view.showView(view.declineButton);
        view.callingMessage.setText(R.string.label_calling);
    }
}
