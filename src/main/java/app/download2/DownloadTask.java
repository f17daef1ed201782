/*
 * Describes one file download and drives it through a shared registry and executors. The
 * constructor copies url, directory and file name from a request and takes timeouts from
 * DownloadDefaults, filling in unset defaults. start derives an id from those three strings,
 * registers the task, and submits a DownloadRunnable to the download executor. cancel and deliver
 * post work to the callback executor unless state is 5, and unregister drops the callback and the
 * registry entry.
 */
package app.download2;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Future;

import k6.DownloadCore;

import n6.DownloadDefaults;
import n6.DownloadRegistry;
import n6.DownloadRunnable;

import app.view.listeners.FinishTask;

public final class DownloadTask {
  public String url;
  public String dirPath;
  public String fileName;
  public int connectTimeout;
  public int readTimeout;
  public String userAgent;
  public Future future;
  public j6.DownloadListener callback;
  public int state;
  public long bytesDone;
  public long bytesTotal;
  public int taskId;
  public int taskSerial;

  public DownloadTask(DownloadRequest request) {
    this.url = request.url;
    this.dirPath = request.dirPath;
    this.fileName = request.fileName;

    // Zero means unset. The check is repeated under the class lock so only one thread writes the
    // 15000 default, and any nonzero value already set is kept.
    if (DownloadDefaults.instance.connectTimeout == 0) {
      synchronized (DownloadDefaults.class) {
        if (DownloadDefaults.instance.connectTimeout == 0) {
          DownloadDefaults.instance.connectTimeout = 15 * 1000;
        }
      }
    }
    this.connectTimeout = DownloadDefaults.instance.connectTimeout;
    if (DownloadDefaults.instance.readTimeout == 0) {
      synchronized (DownloadDefaults.class) {
        if (DownloadDefaults.instance.readTimeout == 0) {
          DownloadDefaults.instance.readTimeout = 15 * 1000;
        }
      }
    }
    this.readTimeout = DownloadDefaults.instance.readTimeout;
    this.userAgent = null;
  }

  public final int start(j6.DownloadListener taskCallback) {
    this.callback = taskCallback;
    StringBuilder pathBuilder = new StringBuilder(this.url);
    String str = pathBuilder.append(File.separator).append(this.dirPath).append(File.separator).append(this.fileName).toString();
    byte[] bArr = null;
    try {
      bArr = MessageDigest.getInstance("MD5").digest(str.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    } catch (NoSuchAlgorithmException e) {
      throw new RuntimeException("NoSuchAlgorithmException", e);
    }
    StringBuilder stringBuilder = new StringBuilder(bArr.length * 2);
    int length = bArr.length;
    for (int i = 0; i < length; i++) {
      // Masking turns a signed byte into 0..255, so -1 becomes 255 and prints as ff. Values below
      // 16 get a leading zero, so 10 prints as 0a and the MD5 hex string is always 32 characters.
      int i2 = bArr[i] & 255;
      if (i2 < 16) {
        stringBuilder.append("0");
      }
      stringBuilder.append(Integer.toHexString(i2));
    }
    // The same url, directory and file name always give the same id.
    this.taskId = stringBuilder.toString().hashCode();
    final DownloadRegistry taskMgr = DownloadRegistry.getInstance();
    taskMgr.tasks.put(taskId, this);
    this.state = 1;
    this.taskSerial = taskMgr.sequence.incrementAndGet();
    this.future = DownloadCore.getInstance().executors.downloadExecutor.submit(new DownloadRunnable(this));
    return this.taskId;
  }

  public final void cancel() {
    if (this.state != 5) {
      DownloadCore.getInstance().executors.callbackExecutor.execute(new DownloadCancelTask(this, 1));
    }
  }

  public final void unregister() {
    this.callback = null;
    DownloadRegistry.getInstance().tasks.remove(Integer.valueOf(this.taskId));
  }

  public final void deliver(final j6.DownloadError result) {
    if (this.state != 5) {
      this.state = 6;
      DownloadCore.getInstance().executors.callbackExecutor.execute(new FinishTask(this, result, 5));
    }
  }
}
