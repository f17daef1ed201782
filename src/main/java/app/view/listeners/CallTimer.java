package app.view.listeners;

import android.os.Handler;
import android.widget.TextView;

import java.util.Locale;

import solnoren.chat.video.videocall.view.CallView;

/**
 * Ticks once a second on the view's uiHandler and reposts itself. It stops only when the
 * callbacks are removed from that handler.
 */
public final class CallTimer implements Runnable {
    public long elapsedSeconds;
    public final CallView view;

    public CallTimer(CallView view) {
        this.view = view;
        this.elapsedSeconds = 0L;
    }

    @Override
    public final void run() {
        long elapsedSeconds = this.elapsedSeconds;
        TextView callingMessage = this.view.callingMessage;
        long minutes, seconds;
        // Hours are dropped. For example, 3725 s gives 3725 % 3600 = 125, shown as "02:05". The
        // first tick shows "00:00".
        minutes = elapsedSeconds % 3600 / 60;
        seconds = elapsedSeconds % 60;
        callingMessage.setText(String.format(Locale.US, "%02d:%02d", new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)}));
        elapsedSeconds = this.elapsedSeconds + 1;
        this.elapsedSeconds = elapsedSeconds;
        Handler handler = this.view.uiHandler;
        handler.postDelayed(this, 1000);
    }
}
