/*
 * Checks the file list that GameView opens from its call buttons: rows start locked or
 * downloadable, a rewarded ad unlocks one row, and a download caches the file and turns the row
 * into OPEN. start() builds the menu against a local DataServer. status() reads a row's status
 * text once pending layout has run. The last two tests empty one network's rewarded id so its load
 * cannot fill. They then check that the retry dialog appears after the timeout and that
 * rewardedNetwork switches between 1 and 2.
 */
package app.ui.list;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.MaxRewardTimer;
import app.settings.CallPreferences;
import mac.os.santa.claus.call.video.chat.audio.R;
import solnoren.chat.video.videocall.view.GameView;
import solnoren.chat.video.videocall.view.SplashView;
import solnoren.chat.video.videocall.view.VideoView;
import testsupport.DataServer;

@RunWith(RobolectricTestRunner.class)
public class FileListAdapterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by start(); stop() closes it after every test, so each test must call start() before
     * anything else.
     */
    private DataServer server;

    @After
    public void stop() {
        server.close();
    }

    /** GameView as the splash leaves it: config cached, camera granted, menu built. */
    private GameView start() throws Exception {
        server = new DataServer(app);
        DataServer.cacheConfig(app);
        // Granted up front so the video button opens the list without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        GameView game = Robolectric.buildActivity(GameView.class).setup().get();
        // The menu is ready once the loading dialog is gone, and every test relies on that.
        waitFor(() -> !game.loadingDialog.isShowing());
        return game;
    }

    /**
     * Work done off the main thread needs real time before its posted results can run. So this
     * polls up to 250 rounds of 20 ms (about 5 s), running due main-looper tasks each round. The
     * final assert fails the test on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The holder exists only for laid-out rows, so pending layout runs first. The assert fails
     * unless the list dialog is up.
     */
    private static TextView status(GameView game, int position) {
        idle();
        assertTrue(game.fileListDialog.isShowing());
        RecyclerView list = game.fileListDialog.findViewById(R.id.recyclerView);
        return ((FileListAdapter.FileHolder) list.findViewHolderForAdapterPosition(position)).status;
    }

    @Test
    public void lockedCallIsUnlockedByRewardThenDownloadedAndOpened() throws Exception {
        GameView game = start();
        game.findViewById(R.id.btn_call_video).performClick();
        // The video list has three rows. Row 0 is free, and row 1, clicked here, first has to load
        // an ad.
        assertEquals(3, ((RecyclerView) game.fileListDialog.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("DOWNLOAD", status(game, 0).getText());
        status(game, 1).performClick();
        assertEquals("DOWNLOADING AD", game.loadingDialog.holder.label.getText().toString());
        // One idle delivers the reward on network 1, and only the clicked row unlocks.
        idle();
        assertEquals(1, game.rewardedNetwork);
        assertFalse(game.loadingDialog.isShowing());
        TextView row = status(game, 1);
        assertEquals("DOWNLOAD", row.getText());
        assertEquals("LOCKED", status(game, 2).getText());

        row.performClick();
        assertEquals("DOWNLOADING VIDEO", game.loadingDialog.holder.label.getText().toString());
        // The download replaces the list dialog with a new instance, so the wait compares identity
        // with the old one.
        Object old = game.fileListDialog;
        waitFor(() -> game.fileListDialog != old && game.fileListDialog.isShowing());
        assertFalse(game.loadingDialog.isShowing());
        assertNull(game.connectionDialog);
        // The cached file is named by media type and row index and must match the server's copy
        // byte for byte.
        File file = new File(app.getCacheDir(), "santa/video/1");
        assertArrayEquals(Files.readAllBytes(new File(DataServer.ROOT, "static/santa/video/1").toPath()),
                Files.readAllBytes(file.toPath()));

        assertEquals("OPEN", status(game, 1).getText());
        status(game, 1).performClick();
        assertEquals(VideoView.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, CallPreferences.getMediaIndex(game));

        // A new start keeps the unlock.
        Robolectric.buildActivity(SplashView.class).create();
        assertTrue(CallPreferences.loadUnlockedCalls(app).contains("video/1"));
    }

    @Test
    public void failedDownloadShowsRetryDialogThatBringsTheListBack() throws Exception {
        GameView game = start();
        game.findViewById(R.id.btn_call_audio).performClick();
        // With the server gone, the audio download fails.
        server.close();
        status(game, 0).performClick();
        assertEquals("DOWNLOADING AUDIO", game.loadingDialog.holder.label.getText().toString());
        waitFor(() -> game.connectionDialog != null && game.connectionDialog.isShowing());
        assertFalse(game.loadingDialog.isShowing());
        assertFalse(game.fileListDialog.isShowing());
        // A failed download leaves no file behind.
        assertFalse(new File(app.getCacheDir(), "santa/audio/0").exists());

        // Retry dismisses the error and brings the list back, with the row still downloadable.
        game.connectionDialog.retryButton.performClick();
        assertFalse(game.connectionDialog.isShowing());
        assertEquals("DOWNLOAD", status(game, 0).getText());
    }

    @Test
    public void noAdFillShowsRetryDialogAndSwitchesNetwork() throws Exception {
        GameView game = start();
        // With admobRewardedId empty, the load on network 1 cannot fill.
        game.admobRewardedId = "";
        game.maxRewardedId = "test-max-rewarded";
        game.findViewById(R.id.btn_call_video).performClick();
        status(game, 2).performClick();
        idle();
        assertNull(game.rewardedAdHolder.loadingDialog);
        // The retry dialog appears only once the looper clock has moved 10 s, and by then
        // rewardedNetwork is 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(game.rewardedAdHolder.loadingDialog.isShowing());
        assertFalse(game.loadingDialog.isShowing());
        assertEquals(2, game.rewardedNetwork);

        game.rewardedAdHolder.loadingDialog.retryButton.performClick();
        assertFalse(game.rewardedAdHolder.loadingDialog.isShowing());
        // The second try runs on network 2, seen as a MaxRewardTimer, and unlocks row 2 while row
        // 1 stays LOCKED.
        status(game, 2).performClick();
        assertTrue(game.rateTimer instanceof MaxRewardTimer);
        idle();
        assertEquals(2, game.rewardedNetwork);
        assertEquals("DOWNLOAD", status(game, 2).getText());
        assertEquals("LOCKED", status(game, 1).getText());
    }

    @Test
    public void maxNoFillSwitchesBackToAdMob() throws Exception {
        GameView game = start();
        // This mirrors the previous test in reverse: network 2 with an empty maxRewardedId times
        // out after 10 s and falls back to network 1.
        game.rewardedNetwork = 2;
        game.maxRewardedId = "";
        game.findViewById(R.id.btn_call_audio).performClick();
        status(game, 1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(game.maxRewardedHolder.dialog.isShowing());
        assertFalse(game.loadingDialog.isShowing());
        assertEquals(1, game.rewardedNetwork);
        game.maxRewardedHolder.dialog.closeButton.performClick();
        assertFalse(game.maxRewardedHolder.dialog.isShowing());
    }
}
