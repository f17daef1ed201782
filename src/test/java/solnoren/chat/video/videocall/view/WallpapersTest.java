/*
 * Robolectric tests for the wallpaper screens. HomeActivity fills a grid from the served list and
 * opens WallActivity with the chosen file name. WallActivity downloads that image, shows it, then
 * offers it for setting as wallpaper and for sharing. The FileImageDecoder shadow, installed for
 * the whole class, lets the downloaded file be decoded when it is shown, and a failed download
 * must still close the progress dialog while both action buttons stay hidden.
 */
package solnoren.chat.video.videocall.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import java.io.*;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import mac.os.santa.claus.call.video.chat.audio.R;
import testsupport.DataServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpapersTest.FileImageDecoder.class)
public class WallpapersTest {
    /** Robolectric's legacy ImageDecoder lacks SDK 35's file-descriptor source (setImageURI of a file): read it as a stream. */
    @Implements(ImageDecoder.class)
    public static class FileImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source source) {
            return nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, source);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls up to 200 times, 25 ms apart, idling the main looper between checks. It fails the test
     * if the condition still does not hold.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void gridOfServerCountOpensWallpaperShownAndSetAs() throws Exception {
        // Registers PicassoProvider with Robolectric, as app start would, so Picasso has a context
        // before HomeActivity loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        try (DataServer server = new DataServer(app)) {
            DataServer.cacheConfig(app);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // The latest dialog right after setup is taken as the loading HUD. The grid counts as
            // ready once the HUD hides and more than one item is laid out.
            Dialog hud = ShadowDialog.getLatestDialog();
            RecyclerView grid = home.findViewById(R.id.recyclerView);
            await(() -> !hud.isShowing() && grid.getChildCount() > 1);
            assertEquals(4, grid.getAdapter().getItemCount());
            grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_wallpaper).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            // The item at position 1 passes its file name under image_key.
            assertEquals("1.jpg", started.getStringExtra("image_key"));

            WallActivity wall = Robolectric.buildActivity(WallActivity.class, started).setup().get();
            // The download dialog must already be shown right after setup, before the image
            // arrives.
            assertTrue(ShadowDialog.getShownDialogs().contains(wall.downloadDialog.holder));
            await(() -> wall.setWallpapersButton.getVisibility() == View.VISIBLE);
            assertEquals(new File(DataServer.ROOT, "static/santa/wallpapers/1.jpg").length(), wall.imageFile.length());
            assertEquals(96, wall.imageView.getDrawable().getIntrinsicHeight()); // the 64x96 wallpaper, not the 64x64 placeholder

            wall.setWallpapersButton.performClick();
            // Setting the wallpaper is started for a result through a chooser whose EXTRA_INTENT
            // carries the downloaded file's URI.
            Intent setAs = shadowOf(wall).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Uri.fromFile(wall.imageFile), setAs.getData());
            wall.shareAppButton.performClick();
            // Sharing also goes through a chooser. The inner intent's stream is a content URI for
            // the same cache file, reached through the app's file provider.
            Uri shared = shadowOf(wall).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content://mac.os.santa.claus.call.video.chat.audio.provider/cache/santa/wallpapers/1.jpg", shared.toString());
        }
    }

    @Test
    public void downloadErrorHidesTheHudAndKeepsTheButtonsHidden() throws Exception {
        try (DataServer server = new DataServer(app)) {
            DataServer.cacheConfig(app);
            // Opens WallActivity directly with 9.jpg, an image whose download this test expects to
            // fail.
            WallActivity wall = Robolectric.buildActivity(WallActivity.class, new Intent(app, WallActivity.class).putExtra("image_key", "9.jpg")).setup().get();
            await(() -> !wall.downloadDialog.isShowing());
            assertEquals(View.GONE, wall.setWallpapersButton.getVisibility());
            assertEquals(View.GONE, wall.shareAppButton.getVisibility());
        }
    }
}
