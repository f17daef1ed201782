/*
 * Handles two clicks on the game screen, chosen by mode. Mode 0 updates the call preferences for a
 * video call and shows the screen's dialog, first requesting camera permission on API 23 and
 * later. The preference step reads the current and saved media types and the media index. It
 * resets the index to -1 when the index is set and the two types differ, stores the saved type,
 * and then forces the current type to "video". Any other mode opens the app's store page.
 */
package app.view.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.safedk.android.utils.Logger;

import java.util.Objects;

import solnoren.chat.video.videocall.view.GameView;

import app.settings.CallPreferences;

public final class GameViewClickListener implements View.OnClickListener {

	public final int mode;
	public final GameView gameView;



	public GameViewClickListener(GameView activity, int mode) {

		this.mode = mode;
		this.gameView = activity;

	}

	@Override
	public final void onClick(View v) {

		switch (mode) {
			case 0: {
				Objects.requireNonNull(gameView);
				// Runtime permissions exist only from API 23; below that the else branch goes
				// straight to the preference step without a check.
				if (Build.VERSION.SDK_INT >= 23) {

					if (ContextCompat.checkSelfPermission(gameView, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
						ActivityCompat.requestPermissions(gameView, new String[]{android.Manifest.permission.CAMERA}, 100);
					} else {

						String str = CallPreferences.getMediaType(gameView);
						String defaultType = CallPreferences.getSavedMediaType(gameView);
						// Example: index 2, current "audio", saved "video": the types differ, so
						// the index becomes -1 and the saved type becomes "audio". With index -1,
						// the saved type is simply set to "video".
						if (CallPreferences.getMediaIndex(gameView) == -1) {
							CallPreferences.setSavedMediaType(gameView, "video");
						} else {
							if (!str.equals(defaultType)) {
								CallPreferences.setMediaIndex(gameView, -1);
							}

							CallPreferences.setSavedMediaType(gameView, str);
						}

						// This runs on every path that reaches it, so the current type is always
						// "video" when the dialog opens.
						CallPreferences.setMediaType(gameView, "video");
						gameView.showDialog();

					}

				} else {

					String str2 = CallPreferences.getMediaType(gameView);
					String defaultType2 = CallPreferences.getSavedMediaType(gameView);
					// Same preference steps as the API 23+ branch, run without a permission check.
					if (CallPreferences.getMediaIndex(gameView) == -1) {
						CallPreferences.setSavedMediaType(gameView, "video");
					} else {
						if (!str2.equals(defaultType2)) {
							CallPreferences.setMediaIndex(gameView, -1);
						}

						CallPreferences.setSavedMediaType(gameView, str2);
					}

					CallPreferences.setMediaType(gameView, "video");
					gameView.showDialog();

				}
				break;
			}
			default: {
				Context context = this.gameView;
				Objects.requireNonNull(context);
				Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				try {
					// If no app handles the market scheme, context.startActivity throws
					// ActivityNotFoundException and the web store URL is opened instead.
					startActivity(context, intent);
				} catch (ActivityNotFoundException e) {
					// No store app installed: open the store page in a browser instead
					startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(new StringBuilder("http://play.google.com/store/apps/details?id=").append(context.getPackageName()).toString())));
				}
				break;
			}
		}
	}

    public static void startActivity(Context context, Intent intent) {
        // Logs a fixed trace line before each launch; a null intent is ignored.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
