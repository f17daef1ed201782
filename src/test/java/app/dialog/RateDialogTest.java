/*
 * Tests RateDialog: the five stars fill in order, one per 350 ms. Clicking a star closes the
 * dialog, saves the star's number under RATE_DIALOG_VALUE and opens the app's store listing. When
 * only a browser can handle it, the click opens the web page instead.
 */
package app.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import mac.os.santa.claus.call.video.chat.audio.R;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private RateDialog show() {
        RateDialog dialog = new RateDialog(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        dialog.show();
        return dialog;
    }

    /**
     * Reads the saved rating, which is 0 when nothing has been stored.
     */
    private int rating() {
        return app.getSharedPreferences("RATE_DIALOG_VALUE", 0).getInt("RATE_DIALOG_VALUE", 0);
    }

    @Test
    public void starsFillOneByOneAndStarFiveRatesInTheStore() {
        RateDialog dialog = show();
        ImageView[] stars = {dialog.firstStar, dialog.secondStar, dialog.thirdStar, dialog.fourthStar, dialog.fifthStar};
        for (int n = 0; n < 5; n++) {
            assertNull(stars[n].getDrawable());
            // Star n is empty before each 350 ms step and filled after it, so the stars appear one
            // per interval.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
            assertEquals(R.drawable.ic_star_black_24dp, shadowOf(stars[n].getDrawable()).getCreatedFromResId());
        }

        dialog.fifthStar.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=mac.os.santa.claus.call.video.chat.audio",
                shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(5, rating());
    }

    @Test
    public void withoutStoreAppTheStarOpensTheWebPage() {
        String web = "http://play.google.com/store/apps/details?id=" + app.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = browser.activityInfo.name = "browser";
        // Only the web URL resolves, to an activity in package "browser". With checkActivities on,
        // starting an intent that nothing resolves fails, so the store intent cannot open and the
        // dialog must use the web page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(app).checkActivities(true);
        RateDialog dialog = show();

        dialog.secondStar.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(web, shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(2, rating());
    }
}
