package logging;

import android.util.Log;

/**
 * Writes the downloader's failures to the Android log.
 */
public final class DownloadLogger {
    public final void log(String message, Exception e) {
        Log.e("DownloadLogger", message, e);
    }
}
