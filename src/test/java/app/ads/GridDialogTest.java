/*
 * Checks the house-ad grid end to end. A data.json copied from DataServer's fixture, with the
 * network forced to "apps" and extra entries appended to json_apps_ads, is placed in the cache
 * before ChatView starts. The test waits until a GridDialog is the latest dialog. It then checks
 * that the dialog paused the background music and lists three apps, that an app's icon and install
 * button both open its store page, and that the music resumes once the dialog is closed.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import app.settings.AdSettings;
import app.ui.list.AppListAdapter;
import mac.os.santa.claus.call.video.chat.audio.R;
import solnoren.chat.video.videocall.view.ChatView;
import testsupport.DataServer;

@RunWith(RobolectricTestRunner.class)
public class GridDialogTest {

    @Test
    public void houseAdsOfDataJsonOpenTheStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject data = new JSONObject(new String(Files.readAllBytes(new File(DataServer.ROOT, "api/YOUR_API_KEY/app/31").toPath())));
        // Appending ",,broken" gives the parser an empty entry and a malformed one to cope with.
        Files.write(new File(app.getCacheDir(), "data.json").toPath(), data.put("network", "apps")
                .put("json_apps_ads", data.getString("json_apps_ads") + ",,broken").toString().getBytes());

        // The icons' host is outside this machine: Picasso's downloader fails at once instead.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // Replacing Picasso's static singleton hands this instance to any code that asks Picasso
        // for its singleton; the finally block clears the field so later tests get a fresh one.
        singleton.set(null, new Picasso.Builder(app).downloader(new Downloader() {
            public okhttp3.Response load(okhttp3.Request request) throws IOException { throw new IOException("offline"); }
            public void shutdown() {}
        }).build());
        try {
            // Every media source reports a 10000 ms duration and no preparation delay, so the
            // background music can start under Robolectric.
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
            AdSettings.isMusicOn = true;
            ChatView chat = Robolectric.buildActivity(ChatView.class).setup().get();
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            // Polls up to 500 times at 20 ms intervals, about 10 seconds, idling the main looper
            // so that work from other threads can post the dialog.
            for (int i = 0; i < 500 && !(ShadowDialog.getLatestDialog() instanceof GridDialog); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            GridDialog grid = (GridDialog) ShadowDialog.getLatestDialog();
            assertTrue(grid.isShowing());
            assertFalse(chat.backgroundMusic.isPlaying());
            RecyclerView list = grid.findViewById(R.id.recyclerView);
            AppListAdapter apps = (AppListAdapter) list.getAdapter();
            assertEquals(3, apps.getItemCount());

            View card = list.getChildAt(1);
            card.findViewById(R.id.image_app).performClick();
            assertEquals("market://details?id=" + apps.apps.get(1).packageName, shadowOf(app).getNextStartedActivity().getDataString());
            card.findViewById(R.id.install_app).performClick();
            assertEquals("market://details?id=" + apps.apps.get(1).packageName, shadowOf(app).getNextStartedActivity().getDataString());

            grid.findViewById(R.id.quit_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(grid.isShowing());
            assertTrue(chat.backgroundMusic.isPlaying());
        } finally {
            singleton.set(null, null);
        }
    }
}
