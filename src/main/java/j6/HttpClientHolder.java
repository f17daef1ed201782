package j6;

import n6.DownloadDefaults;

public final class HttpClientHolder {
    /**
     * The client's timeouts become the shared defaults that every later DownloadTask takes.
     */
    public static void setClient(HttpClient client) {
        DownloadDefaults.instance.connectTimeout = client.connectTimeout;
        DownloadDefaults.instance.readTimeout = client.readTimeout;
    }
}
