package downloadconfig;

import k6.DownloadCore;

public final class DownloadInit {
    /**
     * Starts the download executors ahead of the first download.
     */
    public static void init() {
        DownloadCore.getInstance();
    }
}
