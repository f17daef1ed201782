package app.download2;

/**
 * What to download: rootDirectory holds the url, the file lands in subDirectory/fileName.
 */
public final class DownloadRequest {
    public final String rootDirectory;
    public final String subDirectory;
    public final String fileName;

    public DownloadRequest(String url, String dirPath, String fileName) {
        this.rootDirectory = url;
        this.subDirectory = dirPath;
        this.fileName = fileName;
    }
}
