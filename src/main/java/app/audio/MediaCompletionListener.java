package app.audio;

import android.media.MediaPlayer;

import app.callbacks.AdRewardCallback;

/**
 * The call's audio has played to the end: the player is freed and the call is ended.
 */
public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioPlayerHolder holder;
    public final AdRewardCallback callback;

    public MediaCompletionListener(AudioPlayerHolder holder, AdRewardCallback callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        holder.release();
        callback.run();
    }
}
