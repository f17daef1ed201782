package j6;

/**
 * Download timeouts in milliseconds, built with a Builder and handed to HttpClientHolder.setClient.
 */
public final class HttpClient {
    public final int connectTimeout;
    public final int readTimeout;

    public HttpClient(Builder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
    }

    public static final class Builder {
        public int connectTimeout;
        public int readTimeout;
    }
}
