package switches;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.settings.AdSettings;

import solnoren.chat.video.videocall.view.SettingView;

/**
 * The settings switch turns the background music on or off: the static flag and the "isMusicOn"
 * entry in PREF_APP change together, as with the menu's music button. Only kind 1 (a SettingView
 * target) is used.
 */
public final class CpaSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final SettingView view;

    public CpaSwitchListener(SettingView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        SharedPreferences.Editor edit = view.getSharedPreferences("PREF_APP", 0).edit();
        edit.putBoolean("isMusicOn", isChecked);
        edit.apply();
        AdSettings.isMusicOn = isChecked;
    }
}
