package app.view.listeners;

import solnoren.chat.video.videocall.view.VideoView;

/**
 * VideoView's end of playback (kind 7): the call-ended UI, as the end-call button shows it.
 */
public final class RestartCallTask implements Runnable {
    public final int kind;
    public final Object target;

    public RestartCallTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((VideoView) target).restartCall();
    }
}
