/*
 * Opens a URL connection for one download task so that the transfer resumes at the task's byte
 * offset. connect() must run first: it fills the connection field that getResponseCode() and
 * getHeader() read. The user agent falls back to a process-wide default, and that default is also
 * written back onto the task.
 */
package app.download;

import n6.DownloadDefaults;
import app.download2.DownloadTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

public final class HttpConnection implements Connection {
    public URLConnection connection;

    public final void connect(DownloadTask request) throws IOException {
        URL url = new URL(request.url);

        // open connection to download file
        connection = url.openConnection();
        // The timeouts are in milliseconds and must be applied before connect() at the end of this
        // method, which starts the network exchange.
        connection.setReadTimeout(request.readTimeout);
        connection.setConnectTimeout(request.connectTimeout);

        // Asks the server for everything from the bytes already received onward, e.g. bytesDone
        // 1024 gives "bytes=1024-". Locale.ENGLISH keeps the digits ASCII in any device locale.
        String range = String.format(Locale.ENGLISH, "bytes=%d-", request.bytesDone);
        connection.addRequestProperty("Range", range);
        URLConnection urlConnection = connection;

        // fall back to the shared default user agent and remember it on the request
        if (request.userAgent == null) {
            DownloadDefaults defaults = DownloadDefaults.instance;
            // Double-checked initialization, so that concurrent downloads set the shared default
            // at most once.
            if (defaults.userAgent == null) {
                synchronized (DownloadDefaults.class) {
                    if (defaults.userAgent == null) {
                        defaults.userAgent = "PRDownloader";
                    }
                }
            }
            // Stored on the task, so a later connect for the same task skips this fallback.
            request.userAgent = defaults.userAgent;
        }

        urlConnection.addRequestProperty("User-Agent", request.userAgent);

        connection.connect();
    }

    public final int getResponseCode() throws IOException {
        URLConnection urlConnection = connection;
        if (urlConnection instanceof HttpURLConnection) {
            return ((HttpURLConnection) urlConnection).getResponseCode();
        }
        // Connections that are not HTTP report 0 rather than a status code.
        return 0;
    }

    public final String getHeader(String header) {
        return connection.getHeaderField(header);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Returns a fresh instance with no open connection; connect() has to be called on it
        // again.
        return new HttpConnection();
    }
}
