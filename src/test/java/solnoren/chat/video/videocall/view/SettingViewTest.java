/*
 * Robolectric tests that drive SettingView through its name field and buttons and check what each
 * action leaves behind: the caller name in CallPreferences, the intent it starts, the camera
 * permission flow and the saved opt-out switch. The open() and started() helpers turn a click into
 * the class name, or the action and data, of the intent the activity launched. The first test
 * carries the saved name into a CallView built from the intent SettingView starts, so the name
 * must be saved before the audio call button is clicked.
 */
package solnoren.chat.video.videocall.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.settings.CallPreferences;
import mac.os.santa.claus.call.video.chat.audio.R;
import testsupport.DataServer;

@RunWith(RobolectricTestRunner.class)
public class SettingViewTest {

    /**
     * Runs the full create, start and resume sequence so that views and listeners exist before a
     * test clicks anything.
     */
    static SettingView open() {
        return Robolectric.buildActivity(SettingView.class).setup().get();
    }

    /**
     * Clicks the view with the given id and takes the next intent the activity started. An
     * explicit intent yields its class name; any other yields its action and data, separated by a
     * space.
     */
    static String started(SettingView settings, int button) {
        settings.findViewById(button).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction() + " " + next.getData();
    }

    @Test
    public void doneSavesTheNameAndTheCallScreenShowsIt() throws Exception {
        SettingView settings = open();
        EditText name = settings.findViewById(R.id.name_calling);
        assertEquals("Santa", name.getText().toString());
        settings.findViewById(R.id.edit_name_calling).performClick();
        assertTrue(name.isFocused());
        assertTrue(shadowOf((InputMethodManager) settings.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        name.setText(" Rudolph the\tRed ");
        // Action 6 is EditorInfo.IME_ACTION_DONE. The check below expects every space and the tab
        // to be stripped, so " Rudolph the\tRed " is saved as RudolphtheRed.
        name.onEditorAction(6);
        assertEquals("RudolphtheRed", CallPreferences.getCallerName(settings));

        // the audio call, as the menu leaves it
        DataServer.cacheConfig(settings);
        // Index 0 and the file copied to santa/audio/0 in the cache put the call's media on disk
        // already. The shadow player reports a length of 10000 ms and no preparation delay, so
        // playback can start.
        CallPreferences.setMediaIndex(settings, 0);
        File audio = new File(settings.getCacheDir(), "santa/audio/0");
        audio.getParentFile().mkdirs();
        Files.copy(new File(DataServer.ROOT, "static/santa/audio/0").toPath(), audio.toPath());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        settings.findViewById(R.id.btn_call_audio).performClick();
        CallView call = Robolectric.buildActivity(CallView.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // CallView sets acceptButton only after its asynchronous setup. The loop waits up to 200
        // rounds of 50 ms and idles the main looper each time so that posted work runs.
        for (int i = 0; i < 200 && call.acceptButton == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("RudolphtheRed", ((TextView) call.findViewById(R.id.name_incalling)).getText().toString());
    }

    @Test
    public void onlyDoneWithTextSaves() {
        SettingView settings = open();
        EditText name = settings.findViewById(R.id.name_calling);
        name.setText("");
        name.onEditorAction(6);
        name.setText("Rudolph");
        // An empty text with the done action, and a non-empty text with action 5 (which is not
        // done), must both leave NAME_CALLING unset in PREF_APP.
        name.onEditorAction(5);
        assertFalse(settings.getSharedPreferences("PREF_APP", 0).contains("NAME_CALLING"));
    }

    @Test
    public void buttonsOpenTheirTargets() {
        SettingView settings = open();
        assertEquals("android.intent.action.VIEW https://app-site.example/home", started(settings, R.id.visit_privacy_policy));
        assertEquals("android.intent.action.VIEW https://app-site.example/terms", started(settings, R.id.visit_terms_and_conditions));
        assertEquals(ChatView.class.getName(), started(settings, R.id.btn_call_chat));

        // the camera is asked for; denied, a toast; granted, VideoView
        started(settings, R.id.btn_call_video);
        String[] camera = shadowOf(settings).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.permission.CAMERA", camera[0]);
        // A result of -1 is PERMISSION_DENIED and 0 is PERMISSION_GRANTED. The same request code,
        // 100, is sent both times.
        settings.onRequestPermissionsResult(100, camera, new int[]{-1});
        assertEquals("Camera Permission Denied", ShadowToast.getTextOfLatestToast());
        settings.onRequestPermissionsResult(100, camera, new int[]{0});
        assertEquals(VideoView.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // the opt-out switch is kept and shown again
        settings.findViewById(R.id.cpa_switch).performClick();
        // A fresh SettingView reads the switch from storage, so a checked switch there shows that
        // the click was persisted.
        assertTrue(((Checkable) open().findViewById(R.id.cpa_switch)).isChecked());

        settings.findViewById(R.id.back_home).performClick();
        assertTrue(settings.isFinishing());
    }
}
