/*
 * Reacts to the result of a wallpaper download for the wallpaper screen. Both outcomes dismiss the
 * progress hud if it exists and is showing. Success also reveals the set-wallpaper and share
 * buttons and previews the image file in the image view when the file exists. Last, it shows the
 * screen's ad helper if one is set.
 */
package app.view.listeners;

import android.net.Uri;
import android.view.View;

import j6.DownloadListener;

import solnoren.chat.video.videocall.view.WallActivity;

import app.ads.core.ActionHandler;
import app.dialog.ProgressHud;

public final class WallpaperUpdateCallback implements DownloadListener {

	public final WallActivity activity;
	public final ProgressHud callback;

	public WallpaperUpdateCallback(WallActivity activity, ProgressHud controller) {

		this.activity = activity;
		this.callback = controller;

	}

	@Override
	public final void onError() {
		ProgressHud callback = this.callback;
		if (callback != null) {
			if (callback.isShowing()) {
				this.callback.dismiss();
			}
		}
	}


	@Override
	public final void onSuccess() {
		ProgressHud callback = this.callback;
		if (callback != null && callback.isShowing()) {
			this.callback.dismiss();
		}
		// Only GONE buttons are changed; a button that is INVISIBLE stays invisible.
		if (this.activity.setWallpapersButton.getVisibility() == View.GONE) {
			this.activity.setWallpapersButton.setVisibility(View.VISIBLE);
		}
		if (this.activity.shareAppButton.getVisibility() == View.GONE) {
			this.activity.shareAppButton.setVisibility(View.VISIBLE);
		}
		// If no file exists, the buttons still appear but the preview keeps its previous image.
		if (this.activity.imageFile.exists()) {
			WallActivity wallActivity = this.activity;
			wallActivity.imageView.setImageURI(Uri.fromFile(wallActivity.imageFile));
		}
		// adHelper may be null. show runs last, after the buttons and preview are updated.
		ActionHandler actionHandler = this.activity.adHelper;
		if (actionHandler != null) {
			actionHandler.show();
		}
	}
}
