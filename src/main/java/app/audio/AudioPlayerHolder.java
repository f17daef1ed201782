package app.audio;

import android.media.MediaPlayer;

/**
 * Holds the call's audio player.
 */
public final class AudioPlayerHolder {
    public MediaPlayer mediaPlayer;

    /**
     * Frees the player and clears the field, so later checks see null rather than a released
     * player.
     */
    public final void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
