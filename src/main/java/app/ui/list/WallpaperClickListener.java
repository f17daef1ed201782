/*
 * Handles a click in the wallpaper list. It builds an intent for WallActivity with the adapter's
 * context and starts it through LinkClickListener.startActivity.
 */
package app.ui.list;

import android.content.Intent;
import android.view.View;

import app.view.listeners.LinkClickListener;
import solnoren.chat.video.videocall.view.WallActivity;

/**
 * Opens the wallpaper screen for one file name, e.g. "3.jpg", passed as extra "image_key".
 */
public final class WallpaperClickListener implements View.OnClickListener {
    public final WallpaperAdapter adapter;
    public final String fileName;

    public WallpaperClickListener(WallpaperAdapter adapter, String fileName) {
        this.adapter = adapter;
        this.fileName = fileName;
    }

    @Override
    public final void onClick(View it) {
        // adapter.context is read at click time, so the adapter must still hold a context then.
        Intent intent = new Intent(adapter.context, WallActivity.class);
        intent.putExtra("image_key", fileName);
        LinkClickListener.startActivity(adapter.context, intent);
    }
}
