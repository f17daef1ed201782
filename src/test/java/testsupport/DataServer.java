/*
 * Serves the files under stubs/server over HTTP on a loopback port and writes the server's address
 * to SERVER_URL in PREF_APP, so code under test downloads from disk. cacheConfig copies the config
 * file into the cache for tests that skip the download. Closing stops the server, which lets tests
 * use it in try-with-resources.
 */
package testsupport;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** The data server of stubs/server on 127.0.0.1 for a test, with the app's SERVER_URL pointed at it. */
public final class DataServer implements AutoCloseable {
    public static final File ROOT = new File("stubs/server");
    public final HttpServer server;
    public final String url;

    public DataServer(Context context) throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Maps the request path onto ROOT. A path that is not a regular file gets 404 with
            // length -1, which means no body, so writing the empty array adds nothing.
            File file = new File(ROOT, exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, file.isFile() ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        // commit writes synchronously, so the URL is in place before the activity under test reads
        // it.
        context.getSharedPreferences("PREF_APP", 0).edit().putString("SERVER_URL", url).commit();
    }

    /** The app's config as the splash leaves it: data.json in the cache. */
    public static void cacheConfig(Context context) throws IOException {
        // REPLACE_EXISTING lets setUp methods and tests call this more than once on the same
        // cache.
        Files.copy(new File(ROOT, "api/YOUR_API_KEY/app/31").toPath(), new File(context.getCacheDir(), "data.json").toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
