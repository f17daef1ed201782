package app.view.listeners;

import android.net.Uri;
import android.view.View;

import wallpaper.WallpaperListener;

import solnoren.chat.video.videocall.view.WallActivity;

import actions.ActionHandler;

import ads.AdController;

public final class WallpaperUpdateCallback implements WallpaperListener {

	public final WallActivity activity;
	public final AdController callback;

	public WallpaperUpdateCallback(WallActivity activity, AdController controller) {

		this.activity = activity;
		this.callback = controller;

	}

	@Override
	public final void reset() {
		AdController callback = this.callback;
		if (callback != null) {
			if (callback.isReady()) {
				this.callback.load();
			}
		}
	}


	@Override
	public final void onReady() {
		AdController callback = this.callback;
		if (callback != null && callback.isReady()) {
			this.callback.load();
		}
		// Buttons are only switched from GONE to VISIBLE. An INVISIBLE button stays invisible.
		if (this.activity.setWallpapersButton.getVisibility() == View.GONE) {
			this.activity.setWallpapersButton.setVisibility(View.VISIBLE);
		}
		if (this.activity.shareAppButton.getVisibility() == View.GONE) {
			this.activity.shareAppButton.setVisibility(View.VISIBLE);
		}
		// The preview changes only when the image file exists. Otherwise the previous image stays.
		if (this.activity.imageFile.exists()) {
			WallActivity wallActivity = this.activity;
			wallActivity.imageView.setImageURI(Uri.fromFile(wallActivity.imageFile));
		}
		// adHelper may be null. handle runs last, after the buttons and preview are updated.
		ActionHandler actionHandler = this.activity.adHelper;
		if (actionHandler != null) {
			actionHandler.handle();
		}
	}
}
