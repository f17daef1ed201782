/*
 * Runs one of two UI updates on its target, chosen by kind: kind 3 treats the target as a
 * MaxBannerListener and clears its banner container, and any other kind treats it as a CallView
 * and moves it to the ended-call screen. The target is cast to the type its kind expects, so a
 * mismatched pair throws ClassCastException when run.
 */
package app.view.listeners;

import android.view.View;

import app.ads.banner.MaxBannerListener;

import mac.os.santa.claus.call.video.chat.audio.R;

import solnoren.chat.video.videocall.view.CallView;

/**
 * Kind 3: a failed MAX banner empties and hides its container. Kind 4: CallView's post-call UI,
 * state ended (3): timer and audio stopped, cancel and recall shown, the interstitial shown.
 */
public final class ClosingViewTask implements Runnable {
    public final int kind;
    public final Object target;

    public ClosingViewTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                MaxBannerListener listener = (MaxBannerListener) target;
                listener.container.removeAllViews();
                listener.container.setVisibility(View.GONE);
                break;
            }
            // Every kind other than 3 lands here, not only 4.
            default: {
                CallView view = (CallView) target;
                view.callState = 3;
                view.backDisabled = false;
                // Removing callTimer from uiHandler stops the call timer from firing again once
                // the call has ended.
                view.uiHandler.removeCallbacks(view.callTimer);
                // The null check skips the release when no audio player exists.
                if (view.audioPlayer != null) {
                    view.audioPlayer.release();
                }
                view.hideView(view.acceptButton);
                view.hideView(view.declineButton);
                view.hideView(view.endCallButton);
                view.showView(view.cancelButton);
                view.showView(view.recallButton);
                view.callingMessage.setText(R.string.restart_video_call);
                // Without an actionHandler, no interstitial is shown.
                if (view.actionHandler != null) {
                    view.actionHandler.show();
                }
                break;
            }
        }
    }
}
