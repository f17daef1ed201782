/*
 * Tests BannerAd's choice of network and its fallback. With a banner id an AdMob AdView is added,
 * and without one a MaxAdView. BannerFallbackListener puts MAX in place of a failed AdMob view and
 * hides the container when MAX fails as well.
 */
package app.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.banner.BannerFallbackListener;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    /**
     * Loads a banner into a fresh container and idles the main looper, so posted work has run
     * before the container's first child is checked.
     */
    private FrameLayout load(Activity activity, String bannerId, String networkKey) {
        BannerAd banner = new BannerAd(activity, new FrameLayout(activity));
        banner.bannerId = bannerId;
        banner.networkKey = networkKey;
        banner.load();
        shadowOf(Looper.getMainLooper()).idle();
        return banner.container;
    }

    @Test
    public void admobFirstThenMaxThenHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(load(activity, "ab", "mk").getChildAt(0) instanceof AdView);
        // A null banner id skips AdMob and goes straight to MAX with the network key.
        assertTrue(load(activity, null, "mk").getChildAt(0) instanceof MaxAdView);

        // AdMob fails: MAX in the same container; MAX fails too: the container is emptied and hidden
        FrameLayout container = new FrameLayout(activity);
        BannerFallbackListener admob = new BannerFallbackListener(container, activity, "ab", "mk");
        admob.adView = new AdView(activity);
        admob.onAdFailedToLoad(new LoadAdError());
        assertTrue(container.getChildAt(0) instanceof MaxAdView);
        admob.maxBanner.onAdLoadFailed("mk", new MaxError());
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
    }
}
