/*
 * When media playback completes, hands a RestartCallTask built with the video activity and mode 7
 * to runOnUiThread. That call runs the task at once if already on the UI thread, and otherwise
 * queues it.
 */
package app.view.listeners;

import android.app.Activity;
import android.media.MediaPlayer;

import java.util.Objects;

import solnoren.chat.video.videocall.view.VideoView;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

	public final VideoView videoView;

	public VideoCompletionListener(VideoView activity) {
		this.videoView = activity;
	}

	@Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
		Activity activity = this.videoView;
		Objects.requireNonNull(activity);
        activity.runOnUiThread(new RestartCallTask(activity, 7));
    }
}
