package androidx.appcompat.app;

import solnoren.chat.video.videocall.view.VideoView;

/**
 * VideoView's end of playback (kind 7): the call-ended UI, as the end-call button shows it.
 */
public final class b_2 implements Runnable {
    public final int kind;
    public final Object target;

    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((VideoView) target).restartCall();
    }
}
