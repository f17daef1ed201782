package switches;

import android.widget.CompoundButton;

import solnoren.chat.video.videocall.view.SettingView;

/**
 * The settings switch cpa_switch: the user's opt-out of the sale of personal data to the ad
 * networks (CCPA), kept as "CPA" in PREF_APP, which SettingView shows back. Only kind 1 (a
 * SettingView target) is used.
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
        view.getSharedPreferences("PREF_APP", 0).edit().putBoolean("CPA", isChecked).apply();
    }
}
