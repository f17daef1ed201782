package j6;

/**
 * The failure a download delivers.
 */
public final class DownloadError {
}
