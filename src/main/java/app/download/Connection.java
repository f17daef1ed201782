package app.download;

import java.io.IOException;

import app.download2.DownloadTask;

/**
 * A connection the downloader opens for one task. The shared one in DownloadDefaults is only a
 * template: each download connects through its own clone.
 */
public interface Connection {
    void connect(DownloadTask request) throws IOException;

    int getResponseCode() throws IOException;

    String getHeader(String header);

    Object clone() throws CloneNotSupportedException;
}
