package j6;

/**
 * Result of a download: onSuccess once the file is written, onError when it failed.
 */
public interface DownloadListener {
    void onSuccess();

    void onError();
}
