/*
 * Drives CallView through ringing, accepting, ending and recalling a call, then through a
 * missing-file path and its ad config parsing. start() prepares what the activity reads when
 * created: the cached config, the caller name in PREF_APP and the media index. It can also copy
 * the call's audio file from the server's files into the cache. The main looper is paused, so
 * idleFor moves the clock for the ringtone, the call timer and the 5 s fake audio.
 */
package solnoren.chat.video.videocall.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.dialog.ReloadDialog;
import app.settings.CallPreferences;
import mac.os.santa.claus.call.video.chat.audio.R;
import testsupport.DataServer;

@RunWith(RobolectricTestRunner.class)
public class CallViewTest {

    private ActivityController<CallView> start(int callId, boolean withFile) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        DataServer.cacheConfig(app);
        // The name shown on the incoming screen comes from this preference.
        app.getSharedPreferences("PREF_APP", 0).edit().putString("NAME_CALLING", "Rudolf").commit();
        CallPreferences.setMediaIndex(app, callId);
        if (withFile) {
            File dir = new File(app.getCacheDir(), "santa/audio");
            dir.mkdirs();
            // The file sits under the call id. Without it, the second test shows the screen
            // opening a ReloadDialog instead.
            Files.copy(new File(DataServer.ROOT, "static/santa/audio/" + callId).toPath(), new File(dir, "" + callId).toPath());
        }
        // a phone whose ringer is on (Robolectric's ring volume is 0, which silences a Ringtone)
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // Every fake media file lasts 5000 ms and prepares at once, so an accepted call ends by
        // itself 5 s in.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        return Robolectric.buildActivity(CallView.class).setup();
    }

    /**
     * Polls up to 250 real 20 ms sleeps (about 5 s), running due main-looper tasks after each one,
     * and fails on timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static boolean shown(CallView v, int id) {
        return v.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Ringtone, vibration and both incoming buttons must all match the flag, so a half-stopped
     * ring fails.
     */
    private static void assertRinging(CallView v, boolean ringing) {
        assertEquals(ringing, v.ringtone.isPlaying());
        assertEquals(ringing, shadowOf(v.vibrator).isVibrating());
        assertEquals(ringing, shown(v, R.id.accept_incoming) && shown(v, R.id.end_incoming));
    }

    @Test
    public void incomingAcceptPlayEndRecallAndCancel() throws Exception {
        ActivityController<CallView> controller = start(1, true);
        CallView view = controller.get();
        // acceptButton is still null right after setup(), so wait until the screen assigns it.
        await(() -> view.acceptButton != null);
        idleFor(10);
        // incoming: the caller's name, only accept and decline, ringing, the HUD gone, the banner
        assertEquals("Rudolf", ((TextView) view.findViewById(R.id.name_incalling)).getText().toString());
        assertRinging(view, true);
        assertFalse(shown(view, R.id.end_call) || shown(view, R.id.cancel_call) || shown(view, R.id.recall));
        assertFalse(view.adController.isShowing());
        // Before any call starts, the banner is the container's first child.
        assertTrue(view.adContainer.getChildAt(0) instanceof AdView);

        // accept while the ringtone (5 s) waits to be played again: the ringing stops for good
        idleFor(5000);
        view.acceptButton.performClick();
        Thread.sleep(1200);
        assertRinging(view, false);
        MediaPlayer player = view.audioPlayer.mediaPlayer;
        assertTrue(player.isPlaying());
        assertTrue(shown(view, R.id.end_call));
        shadowOf(Looper.getMainLooper()).idle();
        // The timer reads 00:00 right after accept and gains one second per 1000 ms of looper
        // time. Two separate steps therefore give 00:02.
        assertEquals("00:00", view.callingMessage.getText().toString());
        idleFor(1000);
        idleFor(1000);
        assertEquals("00:02", view.callingMessage.getText().toString());
        // Pause and resume act on the same player object, which is kept rather than rebuilt.
        controller.pause();
        assertFalse(player.isPlaying());
        controller.resume();
        assertTrue(player.isPlaying());

        // end: playback stops, the timer stops, recall and cancel
        view.endCallButton.performClick();
        idleFor(10);
        // Ending the call releases the player and sets the field back to null.
        assertNull(view.audioPlayer.mediaPlayer);
        assertTrue(shown(view, R.id.recall) && shown(view, R.id.cancel_call));
        assertFalse(shown(view, R.id.end_call));
        assertEquals(view.getString(R.string.restart_video_call), view.callingMessage.getText().toString());
        // The text is still unchanged two seconds later, which shows the timer stopped with the
        // call.
        idleFor(2000);
        assertEquals(view.getString(R.string.restart_video_call), view.callingMessage.getText().toString());

        // recall rings again; accepted, the audio plays to its end and the call ends by itself
        view.recallButton.performClick();
        assertRinging(view, true);
        view.acceptButton.performClick();
        // 5100 ms passes the 5000 ms length set in start(), so playback completes and the screen
        // returns to the ended state without a tap.
        idleFor(5100);
        assertNull(view.audioPlayer.mediaPlayer);
        assertTrue(shown(view, R.id.recall) && shown(view, R.id.cancel_call));

        view.cancelButton.performClick();
        assertTrue(view.isFinishing());
        controller.destroy();
    }

    @Test
    public void missingFileShowsReloadDialogAndOkCloses() throws Exception {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // A known value lets the last check show the music volume is 3 again after destroy.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        ActivityController<CallView> controller = start(2, false);
        CallView view = controller.get();
        // Call 2 has no cached file, so a ReloadDialog appears and the banner ad stays hidden.
        await(() -> ShadowDialog.getLatestDialog() instanceof ReloadDialog);
        assertFalse(view.adController.isShowing());
        ReloadDialog dialog = (ReloadDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        // OK both dismisses the dialog and finishes the activity.
        assertTrue(view.isFinishing());
        controller.destroy();
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void parseAdConfigFollowsItsRules() throws Exception {
        // parseAdConfig works on a bare instance with no activity lifecycle.
        CallView view = new CallView();
        // admob is listed here, so both admob ids are read. The second case lacks it and leaves
        // admobBannerId null.
        view.parseAdConfig(new JSONObject().put("network", "admob,applovin,apps")
                .put("admob_banner", "ab").put("admob_intersial", "ai")
                .put("iron_source_key", "mb_mi_mr")
                .put("json_apps_ads", "icon/a, pkg.a,,icon/b,pkg.b,,broken,,icon/c,pkg.c"));
        assertEquals("ab", view.admobBannerId);
        assertEquals("ai", view.admobInterstitialId);
        // The key is split at underscores: part one becomes bannerAppKey and part two
        // interstitialAppKey.
        assertEquals("mb", view.bannerAppKey);
        assertEquals("mi", view.interstitialAppKey);
        // ",," parts entries, fields swapped and stripped; the entry without a comma ends parsing
        assertEquals(2, view.appAds.size());
        assertEquals("pkg.a", ((app.model.AdEntry) view.appAds.get(0)).packageName);
        assertEquals("icon/b", ((app.model.AdEntry) view.appAds.get(1)).iconPath);

        // " apps" is no entry; a key without "_" sets no MAX keys; an unlisted network is skipped
        CallView other = new CallView();
        other.parseAdConfig(new JSONObject().put("network", "applovin, apps")
                .put("admob_banner", "ab").put("iron_source_key", "nokey").put("json_apps_ads", "i,p"));
        assertNull(other.admobBannerId);
        assertNull(other.bannerAppKey);
        assertNull(other.interstitialAppKey);
        assertNull(other.appAds);
    }
}
