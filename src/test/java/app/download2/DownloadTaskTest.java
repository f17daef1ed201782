/*
 * Exercises DownloadTask, DownloadRunnable and HttpConnection against a local DataServer. The
 * tests cover default timeouts, resuming a partial temp file, how a task id is derived and
 * registered, and how results reach the listener on the main thread. results records every
 * callback in order, so each assertion on it checks both what was delivered and how many times.
 */
package app.download2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.download.HttpConnection;
import j6.DownloadError;
import j6.DownloadListener;
import n6.DownloadDefaults;
import n6.DownloadRegistry;
import n6.DownloadRunnable;
import testsupport.DataServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    private final DownloadListener listener = new DownloadListener() {
        public void onSuccess() { results.add("success"); }
        public void onError() { results.add("error"); }
    };

    private DownloadTask task(String url, String file) {
        return new DownloadTask(new DownloadRequest(url, app.getCacheDir().getPath(), file));
    }

    @Test
    public void timeoutsDefaultTo15000OnlyWhileUnsetAndReachTheConnection() throws Exception {
        try (DataServer server = new DataServer(app)) {
            // Creating a task fills the 0 connect timeout with 15000 but leaves the 7000 read
            // timeout that was set unchanged.
            DownloadDefaults.instance.connectTimeout = 0;
            DownloadDefaults.instance.readTimeout = 7000;
            DownloadTask task = task(server.url + "/api/YOUR_API_KEY/app/31", "data.json");
            assertEquals(15000, DownloadDefaults.instance.connectTimeout);
            HttpConnection connection = new HttpConnection();
            // connect copies the shared timeouts onto the underlying HttpURLConnection, and the
            // test reads them back from there.
            connection.connect(task);
            assertEquals(15000, connection.connection.getConnectTimeout());
            assertEquals(7000, connection.connection.getReadTimeout());
        }
    }

    @Test
    public void resumesFromBytesDoneOn206AndRestartsFromZeroOn200() throws Exception {
        try (DataServer server = new DataServer(app)) {
            String[] range = new String[1];
            // Answers every request with 206 and the 3 bytes "def", recording the Range header
            // that the runnable sent.
            server.server.createContext("/part", exchange -> {
                range[0] = exchange.getRequestHeaders().getFirst("Range");
                exchange.sendResponseHeaders(206, 3);
                exchange.getResponseBody().write("def".getBytes());
                exchange.close();
            });
            File dir = app.getCacheDir();
            DownloadTask part = task(server.url + "/part", "part.txt");
            Files.write(new File(dir, "part.txt.temp").toPath(), "abc".getBytes());
            // With 3 bytes on disk the request asks for "bytes=3-", and the 206 body is appended,
            // giving "abcdef" after the rename.
            part.bytesDone = 3;
            new DownloadRunnable(part).run();
            assertEquals("bytes=3-", range[0]);
            assertEquals("abcdef", new String(Files.readAllBytes(new File(dir, "part.txt").toPath())));

            DownloadTask whole = task(server.url + "/api/YOUR_API_KEY/app/31", "data.json");
            // The fixture path answers 200, so the 5 stale bytes must be dropped and the file must
            // equal the fixture exactly.
            Files.write(new File(dir, "data.json.temp").toPath(), "junk!".getBytes());
            whole.bytesDone = 5;
            new DownloadRunnable(whole).run();
            byte[] expected = Files.readAllBytes(new File(DataServer.ROOT, "api/YOUR_API_KEY/app/31").toPath());
            assertArrayEquals(expected, Files.readAllBytes(new File(dir, "data.json").toPath()));
        }
    }

    @Test
    public void taskIdIsTheHashOfThePathsMd5AndAFailureIsDeliveredAsError() throws Exception {
        // A URL without a scheme cannot be opened, so the run fails and must reach the listener as
        // an error.
        DownloadTask task = new DownloadTask(new DownloadRequest("no-scheme", "cache", "a.json"));
        int id = task.start(listener);
        String path = "no-scheme" + File.separator + "cache" + File.separator + "a.json";
        byte[] md5 = MessageDigest.getInstance("MD5").digest(path.getBytes(StandardCharsets.UTF_8));
        // The id is the hashCode of the 32-digit lowercase hex MD5 of the url, dirPath and
        // fileName joined by the file separator.
        assertEquals(String.format("%032x", new BigInteger(1, md5)).hashCode(), id);
        assertEquals(task, DownloadRegistry.getInstance().tasks.get(id));
        // The download runs on the pool, so the test polls for up to 5 seconds, idling the main
        // looper for the posted callback.
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("error"), results);
        assertFalse(DownloadRegistry.getInstance().tasks.containsKey(id));
    }

    @Test
    public void deliverCallsBackOnTheMainThreadAndCancelStopsDelivery() {
        DownloadTask task = task("u", "f");
        task.callback = listener;
        // deliver sets state 6 at once but only posts the callback, so results stays empty until
        // the main looper is idled.
        task.deliver(null);
        assertEquals(6, task.state);
        assertEquals(List.of(), results);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success"), results);

        DownloadTask cancelled = task("u", "g");
        cancelled.callback = listener;
        cancelled.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, cancelled.state);
        // Setting the callback again after cancel leaves state 5 as the only thing that can stop
        // delivery; the error never arrives and the state stays 5.
        cancelled.callback = listener;
        cancelled.deliver(new DownloadError());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, cancelled.state);
        assertEquals(List.of("success"), results);
    }
}
