package app.ui.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.safedk.android.utils.Logger;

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
        Intent intent = new Intent(adapter.context, WallActivity.class);
        intent.putExtra("image_key", fileName);
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(adapter.context, intent);
    }

    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
