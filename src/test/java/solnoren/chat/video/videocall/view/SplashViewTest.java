/*
 * Robolectric tests for SplashView's first run and later starts: the privacy dialog's links and
 * agree button, the config download into data.json in the cache, the retry dialog when a download
 * ends without that file, and the hand-off to GameView. Each test points SERVER_URL in PREF_APP at
 * DataServer, at a closed port or at a held path. Download results come back through the main
 * looper, which await idles while it polls, so every check after a download goes through await.
 */
package solnoren.chat.video.videocall.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mac.os.santa.claus.call.video.chat.audio.R;
import solnoren.chat.video.videocall.widget.Button;
import testsupport.DataServer;

@RunWith(RobolectricTestRunner.class)
public class SplashViewTest {
    /**
     * This is the application context the activities share, so the preferences and cache directory
     * written here are the ones SplashView reads.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void privacyLinksOpenTheirPagesAndBackIsIgnored() {
        SplashView splash = Robolectric.buildActivity(SplashView.class).setup().get();
        splash.privacyDialog.findViewById(R.id.privacy_policy).performClick();
        assertEquals("https://app-privacy.example/home", shadowOf(splash).getNextStartedActivity().getDataString());
        splash.privacyDialog.findViewById(R.id.term_and_condition).performClick();
        assertEquals("https://app-site.example/terms", shadowOf(splash).getNextStartedActivity().getDataString());
        // Back on the privacy dialog is swallowed, so the dialog must still be showing afterwards.
        splash.privacyDialog.onBackPressed();
        assertTrue(splash.privacyDialog.isShowing());
        Button agree = splash.privacyDialog.agreeButton;
        int shadow = agree.getShadowHeight();
        agree.setShadowEnabled(true);
        // Enabling the shadow must not change its height, and the bottom padding must leave room
        // for at least that height.
        assertTrue(shadow > 0 && agree.getShadowHeight() == shadow && agree.getPaddingBottom() >= shadow);
    }

    @Test
    public void agreeDownloadsTheConfigThenOpensGameView() throws Exception {
        try (DataServer server = new DataServer(app)) {
            SplashView splash = Robolectric.buildActivity(SplashView.class).setup().get();
            splash.privacyDialog.agreeButton.performClick();
            assertFalse(splash.privacyDialog.isShowing());
            // Agreeing stores SHOW_PRIVACY_PREF as true. The next tests set that same flag to
            // start without the dialog.
            assertTrue(app.getSharedPreferences("PREF_APP", 0).getBoolean("SHOW_PRIVACY_PREF", false));
            assertTrue(splash.loadingDialog.isShowing());
            assertOpensGameView(splash);
            // The saved data.json must match, byte for byte, the file DataServer serves for the
            // config path.
            assertArrayEquals(Files.readAllBytes(new File(DataServer.ROOT, "api/YOUR_API_KEY/app/31").toPath()),
                    Files.readAllBytes(new File(app.getCacheDir(), "data.json").toPath()));
        }
    }

    @Test
    public void secondStartDownloadsAtOnceAndAnUnreachableServerStillOpensGameView() throws Exception {
        int port;
        // Binding port 0 picks a free port. Closing the socket at once leaves a port nothing
        // listens on, so the download fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        app.getSharedPreferences("PREF_APP", 0).edit().putBoolean("SHOW_PRIVACY_PREF", true)
                .putString("SERVER_URL", "http://127.0.0.1:" + port).commit();
        SplashView splash = Robolectric.buildActivity(SplashView.class).setup().get();
        assertNull(splash.privacyDialog);
        assertOpensGameView(splash);
        assertFalse(new File(app.getCacheDir(), "data.json").exists());
    }

    @Test
    public void downloadEndingWithoutTheFileShowsRetryAndRetryDownloadsAgain() throws Exception {
        try (DataServer server = new DataServer(app)) {
            CountDownLatch held = new CountDownLatch(1);
            // Holds each request until the latch opens, then answers 200 with the two-byte body
            // {}. This lets the test decide when the download finishes.
            server.server.createContext("/held", exchange -> {
                try { held.await(); } catch (InterruptedException e) { }
                exchange.sendResponseHeaders(200, 2);
                exchange.getResponseBody().write("{}".getBytes());
                exchange.close();
            });
            app.getSharedPreferences("PREF_APP", 0).edit().putBoolean("SHOW_PRIVACY_PREF", true)
                    .putString("SERVER_URL", server.url + "/held").commit();
            SplashView splash = Robolectric.buildActivity(SplashView.class).setup().get();
            File data = new File(app.getCacheDir(), "data.json");
            held.countDown();
            // the result waits on the main looper, which runs only when the test idles it
            for (int i = 0; i < 200 && !data.exists(); i++) {
                Thread.sleep(25);
            }
            assertTrue(data.delete());
            await(() -> splash.retryDialog != null && splash.retryDialog.isShowing());
            assertNull(shadowOf(splash).getNextStartedActivity());
            // The latch stays open, so the held path now answers at once when Retry downloads
            // again.
            splash.retryDialog.retryButton.performClick();
            assertFalse(splash.retryDialog.isShowing());
            assertOpensGameView(splash);
            assertTrue(data.exists());
        }
    }

    private static void assertOpensGameView(SplashView splash) throws InterruptedException {
        // Peeks first so the intent is consumed only once it exists. It then checks that the
        // intent targets GameView and that the splash finishes itself.
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(GameView.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * Polls the condition up to 200 times, 25 ms apart, for about 5 seconds. It idles the main
     * looper after each sleep so posted results run, and fails the test if the condition still
     * does not hold.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
