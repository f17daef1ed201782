package j6;

/**
 * The failure a download delivers, holding what went wrong.
 */
public final class DownloadError {
    public final Exception cause;

    public DownloadError(Exception cause) {
        this.cause = cause;
    }
}
