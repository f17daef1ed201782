package solnoren.chat.video.videocall.view;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashViewTest {

    @Test
    public void freshInstallShowsPrivacyDialog() {
        SplashView splash = Robolectric.buildActivity(SplashView.class).setup().get();

        Dialog shown = ShadowDialog.getLatestDialog();
        assertSame(splash.privacyDialog, shown);
        assertTrue(shown.isShowing());
    }
}
