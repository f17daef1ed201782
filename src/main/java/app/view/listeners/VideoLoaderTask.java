package app.view.listeners;

import android.os.Handler;

import org.json.JSONObject;

import solnoren.chat.video.videocall.view.VideoView;

/**
 * VideoView's loader (kind 2): reads the ad ids and the key from data.json on the executor thread,
 * then sets up the call screen on the handler.
 */
public final class VideoLoaderTask implements Runnable {
    public final int kind;
    public final VideoView target;
    public final Handler handler;

    public VideoLoaderTask(VideoView target, Handler handler, int kind) {
        this.target = target;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public final void run() {
        VideoView videoView = target;
        JSONObject data = ScreenLoaderTask.readData(videoView);
        videoView.parseAdConfig(data);
        videoView.loadCryptoKey(data);
        handler.post(() -> VideoView.initCallScreen(videoView));
    }
}
