/*
 * Connects with a clone of the shared connection template, or of a new HttpConnection, and accepts
 * only 200 or 206. It streams the body into the temp file and keeps the task's bytesDone and
 * bytesTotal current as it goes. Success and failure both end in task.deliver. Any exception,
 * including a rejected status code, is first logged when a logger is set.
 */
package n6;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import app.download.Connection;
import app.download.HttpConnection;
import app.download2.DownloadTask;
import j6.DownloadError;
import logging.DownloadLogger;

/**
 * Runs one download on the download executor. The body goes to "<fileName>.temp" in dirPath,
 * appended from bytesDone when the server answers 206 and written from 0 on a 200, and is renamed
 * to fileName once complete. A cancel (state 5) stops the copy and delivers nothing.
 */
public final class DownloadRunnable implements Runnable {
    public final DownloadTask task;

    public DownloadRunnable(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        DownloadTask task = this.task;
        try {
            Connection template = DownloadDefaults.instance.httpClient;
            Connection connection = (Connection) (template != null ? template : new HttpConnection()).clone();
            connection.connect(task);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + " for " + task.url);
            }
            // A 200 carries the whole body rather than the requested range, so the temp file is
            // written again from its start instead of appended to.
            if (code == HttpURLConnection.HTTP_OK) {
                task.bytesDone = 0;
            }
            String length = connection.getHeader("Content-Length");
            if (length != null) {
                // Content-Length counts only this response's bytes, so the bytes already on disk
                // are added: 3 done plus a length of 3 gives a total of 6.
                task.bytesTotal = task.bytesDone + Long.parseLong(length);
            }
            new File(task.dirPath).mkdirs();
            File temp = new File(task.dirPath, task.fileName + ".temp");
            InputStream in = ((HttpConnection) connection).connection.getInputStream();
            FileOutputStream out = new FileOutputStream(temp, task.bytesDone > 0);
            byte[] buffer = new byte[8192];
            int read;
            // The state is checked before every read, so a cancel takes effect within one further
            // 8192-byte chunk.
            while (task.state != 5 && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                task.bytesDone += read;
            }
            out.close();
            in.close();
            if (task.state != 5) {
                temp.renameTo(new File(task.dirPath, task.fileName));
                task.deliver(null);
            }
        } catch (Exception e) {
            DownloadLogger logger = DownloadDefaults.instance.downloadLogger;
            if (logger != null) {
                logger.log("download failed: " + task.url, e);
            }
            task.deliver(new DownloadError());
        }
    }
}
