package n6;

import app.download.Connection;
import logging.DownloadLogger;

/**
 * Shared download settings. Timeouts left at 0 become 15000 ms in the first DownloadTask, a null
 * user agent becomes "PRDownloader" on the first connect.
 */
public final class DownloadDefaults {
    public static final DownloadDefaults instance = new DownloadDefaults();
    public int connectTimeout;
    public int readTimeout;
    public String userAgent;
    public Connection httpClient;
    public DownloadLogger downloadLogger;
}
