/*
 * When the keyboard's Done action is pressed with non-empty text, saves the field's text to the
 * "PREF_APP" preferences under "NAME_CALLING" with all whitespace removed.
 */
package app.view.listeners;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.util.Objects;

import solnoren.chat.video.videocall.view.SettingView;

public final class NameEditorActionListener implements TextView.OnEditorActionListener {

	public final SettingView settingView;

	public NameEditorActionListener(SettingView activity) {
		this.settingView = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int i, KeyEvent event) {
		Context settingView = this.settingView;
		Objects.requireNonNull(settingView);
		if (i == EditorInfo.IME_ACTION_DONE && !v.getText().toString().isEmpty()) {
			String str = v.getText().toString();
			// Example: "a b c" is stored as "abc". Text made only of spaces passes the empty check
			// and is stored as "". apply writes asynchronously.
			settingView.getSharedPreferences("PREF_APP", 0).edit().putString("NAME_CALLING", str.replaceAll("\\s+", "")).apply();
		}

		// Returning false lets the default editor action still run.
		return false;
	}
}
