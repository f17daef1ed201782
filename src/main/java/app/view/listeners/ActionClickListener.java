/*
 * Dispatches a click to one of three actions chosen by the mode given at construction, casting the
 * stored target to the type that mode expects. Mode 0 checks camera permission on the settings
 * screen and opens the video screen if it is granted. Mode 1 offers the wallpaper screen's image
 * file to apps that accept attached data, through a chooser started by that screen's launcher. Any
 * other mode calls the rate dialog's rateApp.
 */
package app.view.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.safedk.android.utils.Logger;

import java.util.Objects;

import app.dialog.RateDialog;

import solnoren.chat.video.videocall.view.SettingView;
import solnoren.chat.video.videocall.view.VideoView;
import solnoren.chat.video.videocall.view.WallActivity;

public final class ActionClickListener implements View.OnClickListener {

	/**
	 * Selects the branch in onClick; every value other than 0 and 1 goes to the rate dialog
	 * branch.
	 */
	public final int mode;
	/**
	 * Its type must match the mode: a SettingView for 0, a WallActivity for 1, a RateDialog
	 * otherwise, or the cast throws ClassCastException.
	 */
	public final Object target;

	public ActionClickListener(Object target, int mode) {

		this.mode = mode;
		this.target = target;

	}

	@Override
	public final void onClick(View v) {
		switch (mode) {
			case 0:
				SettingView settingView = (SettingView) this.target;
				Objects.requireNonNull(settingView);
				if (ContextCompat.checkSelfPermission(settingView, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
					// When permission is denied, this click only requests it with code 100, which
					// the activity's result callback uses to recognise the request; the video
					// screen is not opened here.
					ActivityCompat.requestPermissions(settingView, new String[]{android.Manifest.permission.CAMERA}, 100);
				} else {
					startActivity(settingView, new Intent(settingView, VideoView.class));
				}
				break;
			case 1:
				WallActivity wallActivity = (WallActivity) this.target;
				// If the image file does not exist, the click does nothing.
				if (wallActivity.imageFile.exists()) {
					try {
						// A plain file URI is tried first; any exception from here through the
						// launch sends control to the FileProvider retry below.
						Uri uriFromFile = Uri.fromFile(wallActivity.imageFile);
						Intent intent = new Intent("android.intent.action.ATTACH_DATA");
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						intent.setDataAndType(uriFromFile, "image/*");
						intent.putExtra("mimeType", "image/jpeg");
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
						wallActivity.activityLauncher.launch(Intent.createChooser(intent, "Set As: "));
					} catch (Exception e) {
						// Plain file URIs are rejected on newer systems, so share through the FileProvider
						Uri uriForFile = FileProvider.getUriForFile(wallActivity, "mac.os.santa.claus.call.video.chat.audio.provider", wallActivity.imageFile);
						Intent intent2 = new Intent("android.intent.action.ATTACH_DATA");
						intent2.addCategory(Intent.CATEGORY_DEFAULT);
						intent2.setDataAndType(uriForFile, "image/*");
						intent2.putExtra("mimeType", "image/jpeg");
						intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
						wallActivity.activityLauncher.launch(Intent.createChooser(intent2, "Set As: "));
					}
				}
				break;
			default:
				RateDialog rateDialog = (RateDialog) this.target;
				rateDialog.rateApp(4);
				break;
		}
	}

    public static void startActivity(Context context, Intent intent) {
        // Logs a fixed trace line before each launch; a null intent is ignored rather than passed
        // on.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
