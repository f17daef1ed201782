/*
 * Opens the store listing for the app at the bound position, first as a market: link and then, if
 * no activity accepts it, as the web details page.
 */
package app.ui.list;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.safedk.android.utils.Logger;

public final class WebStoreClickListener implements View.OnClickListener {
    public final AppListAdapter adapter;

    public final int position;

    @Override
    public final void onClick(View it) {
        AppListAdapter appListAdapter = this.adapter;
        int index = this.position;
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appListAdapter.apps.get(index).packageName));
            startActivity(appListAdapter.context, intent);
        } catch (ActivityNotFoundException e) {
            // No store app installed, fall back to the web store
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("https://play.google.com/store/apps/details?id=")
                    .append(appListAdapter.apps.get(index).packageName.replace(" ", "")).toString()));
            startActivity(appListAdapter.context, intent);
        }
    }

    public WebStoreClickListener(AppListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Logs the call and then launches, but a null intent returns without launching anything.
     */
    public static void startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
