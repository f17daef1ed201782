/*
 * Settings screen that goes full-screen without a title bar, shows a stored flag on a switch, and
 * gives each link and call button its own listener object bound to this activity. The caller name
 * field is filled from CallPreferences. The activity registers itself as GameView's current
 * activity. A permission result with request code 100 either opens VideoView or shows a denial
 * toast.
 */
package solnoren.chat.video.videocall.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import switches.CpaSwitchListener;

import com.safedk.android.utils.Logger;

import mac.os.santa.claus.call.video.chat.audio.R;

import callbuttons.StarFiveListener;

import app.ads.ChatClickListener;
import app.ads.PopupClickListener;

import app.settings.CallPreferences;

import app.view.listeners.ActionClickListener;
import app.view.listeners.LinkClickListener;
import app.view.listeners.NameEditorActionListener;
import app.view.listeners.VideoClickListener;

import buttons.OkListener;

public class SettingView extends AppCompatActivity {
    /**
     * Unlike the other views, which are only looked up to attach listeners, this one is kept as a
     * field; onCreate fills it with the stored caller name.
     */
    public EditText nameInput;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window changes come before setContentView, because requestWindowFeature must be
        // called before any content is set or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.setting_layout);

        SwitchCompat cpaSwitch = findViewById(R.id.cpa_switch);
        // The switch shows the CPA flag from PREF_APP, false when absent. It is set before the
        // listener is attached, so this first setChecked does not fire CpaSwitchListener.
        cpaSwitch.setChecked(getSharedPreferences("PREF_APP", 0).getBoolean("CPA", false));
        cpaSwitch.setOnCheckedChangeListener(new CpaSwitchListener(this, 1));

        // Each clickable view gets its own listener instance, built with this activity and an int
        // argument.
        View.OnClickListener zeroListener = new VideoClickListener(this, 2);
        findViewById(R.id.visit_privacy_policy).setOnClickListener(zeroListener);

        View.OnClickListener oneListener = new LinkClickListener(this, 3);
        findViewById(R.id.visit_terms_and_conditions).setOnClickListener(oneListener);

        View.OnClickListener twoListener = new PopupClickListener(this, 3);
        findViewById(R.id.back_home).setOnClickListener(twoListener);

        View.OnClickListener threeListener = new ActionClickListener(this, 0);
        findViewById(R.id.btn_call_video).setOnClickListener(threeListener);

        View.OnClickListener fourListener = new StarFiveListener(this, 3);
        findViewById(R.id.btn_call_audio).setOnClickListener(fourListener);

        View.OnClickListener fiveListener = new OkListener(this, 3);
        findViewById(R.id.btn_call_chat).setOnClickListener(fiveListener);

        nameInput = findViewById(R.id.name_calling);
        nameInput.setText(CallPreferences.getCallerName(this));
        nameInput.setOnEditorActionListener(new NameEditorActionListener(this));

        View.OnClickListener sixListener = new ChatClickListener(this, 3);
        findViewById(R.id.edit_name_calling).setOnClickListener(sixListener);
        // Stores this activity in GameView's static currentActivity field, replacing whichever
        // activity was stored there before.
        GameView.currentActivity = this;
    }

    /**
     * Writes a fixed debug log line, then starts the intent from the given context; a null intent
     * returns without starting anything.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                 @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled. An empty result array or a first result other than 0
        // (PERMISSION_GRANTED) shows a toast, and a grant opens VideoView; other codes do nothing
        // here.
        if (requestCode == 100) {
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                Toast.makeText(this, "Camera Permission Denied", Toast.LENGTH_SHORT).show();
            } else {
                startActivitySafely(this, new Intent(this, VideoView.class));
            }
        }
    }
}
