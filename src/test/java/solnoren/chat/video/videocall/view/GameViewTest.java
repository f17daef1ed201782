/*
 * Drives GameView's menu through start-up, its navigation buttons, the music toggle, the rate
 * dialog and the call-mode bookkeeping. config() resets the static music flag and the fake media
 * length before each test. menu() waits for the menu to be built. tap() clicks a button and
 * returns the activity it started, if any. Choices are read back from the PREF_APP preferences, so
 * each test sees what the screen persisted.
 */
package solnoren.chat.video.videocall.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.dialog.FileListDialog;
import app.dialog.RateDialog;
import app.settings.AdSettings;
import mac.os.santa.claus.call.video.chat.audio.R;
import testsupport.DataServer;

@RunWith(RobolectricTestRunner.class)
public class GameViewTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("PREF_APP", 0);
    /**
     * Used both to grant the permission and as the permissions array passed to
     * onRequestPermissionsResult.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    @Before
    public void config() throws Exception {
        DataServer.cacheConfig(app);
        // isMusicOn is static, so it is set back to true before each test.
        AdSettings.isMusicOn = true;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    private static ActivityController<GameView> menu() throws InterruptedException {
        ActivityController<GameView> c = Robolectric.buildActivity(GameView.class).setup();
        // Polls up to 500 sleeps of 20 ms (about 10 s) for musicButton. It asserts nothing, so a
        // slow build fails at the caller's first check.
        for (int i = 0; i < 500 && c.get().musicButton == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return c;
    }

    private static Intent tap(GameView g, int id) {
        g.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each tap sees only what it
        // started; the result is null when nothing started.
        return shadowOf(g).getNextStartedActivity();
    }

    @Test
    public void menuLoadsAndButtonsLeadWhereTheySay() throws Exception {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        ActivityController<GameView> c = menu();
        GameView g = c.get();
        // While the screen runs, the music stream is at its maximum; after destroy it is back to
        // 3.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertFalse(g.loadingDialog.isShowing());
        assertEquals(View.VISIBLE, g.backgroundImage.getVisibility());
        assertEquals(1, g.rewardedNetwork);
        assertTrue(g.backgroundMusic.isPlaying());
        // A second playMusic call leaves music playing.
        g.playMusic();
        assertTrue(g.backgroundMusic.isPlaying());

        assertEquals(ChatView.class.getName(), tap(g, R.id.btn_call_chat).getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), tap(g, R.id.btn_wallpapers).getComponent().getClassName());
        assertEquals(SettingView.class.getName(), tap(g, R.id.btn_settings).getComponent().getClassName());
        // Rating opens the market URI for this package. Sharing goes through a chooser, so the
        // link text sits in the inner EXTRA_INTENT.
        assertEquals("market://details?id=" + app.getPackageName(), tap(g, R.id.btn_rate).getDataString());
        Intent share = tap(g, R.id.btn_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        tap(g, R.id.btn_call_audio);
        assertTrue(ShadowDialog.getLatestDialog() instanceof FileListDialog);

        tap(g, R.id.btn_call_video);
        // Without the camera grant, the video button requests CAMERA. A result of -1
        // (PackageManager.PERMISSION_DENIED) for request code 100 shows a toast.
        assertEquals(CAMERA[0], shadowOf(g).getLastRequestedPermission().requestedPermissions[0]);
        g.onRequestPermissionsResult(100, CAMERA, new int[]{-1});
        assertEquals("Camera Permission Denied", ShadowToast.getTextOfLatestToast());

        c.pause().stop().destroy();
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void musicToggleIsKeptForTheNextStart() throws Exception {
        GameView g = menu().get();
        tap(g, R.id.btn_music);
        // The toggle is stored as isMusicOn in PREF_APP, and the player is dropped.
        assertFalse(prefs.getBoolean("isMusicOn", true));
        assertNull(g.backgroundMusic);

        // The static flag is set to true again, yet the next start has no music and shows
        // music_off, so the saved preference is what decides.
        AdSettings.isMusicOn = true;
        Robolectric.buildActivity(SplashView.class).create().get().openGameScreen();
        GameView next = menu().get();
        assertNull(next.backgroundMusic);
        assertEquals(R.drawable.music_off, shadowOf(next.musicButton.getBackground()).getCreatedFromResId());

        tap(next, R.id.btn_music);
        assertTrue(prefs.getBoolean("isMusicOn", false));
        assertTrue(next.backgroundMusic.isPlaying());
    }

    private static Dialog returnTo(ActivityController<GameView> c, boolean fromSettings) {
        // Stopping and restarting GameView stands for leaving and coming back. A SettingView may
        // run in between. After 600 ms of looper time, the latest dialog is returned.
        c.pause().stop();
        if (fromSettings) {
            Robolectric.buildActivity(SettingView.class).setup().pause().stop();
        }
        c.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rateDialogOnceOnReturnWhileRatedUnderFour() throws Exception {
        ActivityController<GameView> c = menu();
        // A return without visiting settings opens no new dialog.
        assertSame(ShadowDialog.getLatestDialog(), returnTo(c, false));

        Dialog rate = returnTo(c, true);
        assertTrue(rate instanceof RateDialog && rate.isShowing());
        rate.dismiss();
        // After one showing, a later return from settings opens no new dialog.
        assertSame(rate, returnTo(c, true));

        // Even with the showing flag cleared, a stored rating of 4 keeps the dialog away.
        app.getSharedPreferences("RATE_DIALOG_IS_SHOWING", 0).edit().putBoolean("RATE_DIALOG_IS_SHOWING", false).commit();
        app.getSharedPreferences("RATE_DIALOG_VALUE", 0).edit().putInt("RATE_DIALOG_VALUE", 4).commit();
        assertSame(rate, returnTo(c, true));
    }

    private void step(String type, String last, int index, Runnable click, String type2, String last2, int index2) {
        // Seeds the three keys, runs the action, then compares all three as one string so a
        // failure shows every value.
        prefs.edit().putString("MEDIA_TYPE", type).putString("SAVED_MEDIA_TYPE", last).putInt("MEDIA_INDEX", index).commit();
        click.run();
        assertEquals(type2 + " " + last2 + " " + index2, prefs.getString("MEDIA_TYPE", null) + " "
                + prefs.getString("SAVED_MEDIA_TYPE", null) + " " + prefs.getInt("MEDIA_INDEX", 0));
    }

    @Test
    public void callModeBookkeepingResetsTheIndexWhenTheModeChanges() throws Exception {
        GameView g = menu().get();
        // In every row MEDIA_TYPE becomes the mode tapped. MEDIA_INDEX drops to -1 whenever the
        // stored MEDIA_TYPE differed; in the second row audio matched audio, so index 2 is kept.
        step("video", "audio", 2, () -> tap(g, R.id.btn_call_audio), "audio", "video", -1);
        step("audio", "audio", 2, () -> tap(g, R.id.btn_call_audio), "audio", "audio", 2);
        step("video", "video", -1, () -> tap(g, R.id.btn_call_audio), "audio", "audio", -1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // With CAMERA granted, the video button goes straight through. A granted result (0) for
        // request code 100 does the same bookkeeping and opens the file list.
        step("audio", "video", 1, () -> tap(g, R.id.btn_call_video), "video", "audio", -1);
        step("audio", "video", 1, () -> g.onRequestPermissionsResult(100, CAMERA, new int[]{0}), "video", "audio", -1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof FileListDialog);
    }
}
