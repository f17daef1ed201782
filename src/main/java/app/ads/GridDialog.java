package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mac.os.santa.claus.call.video.chat.audio.R;

import solnoren.chat.video.videocall.view.ChatView;
import app.model.AdEntry;
import app.settings.AdSettings;
import app.ui.list.AppListAdapter;

/**
 * Used to create grid dialog
 * of apps
 *
 */
public final class GridDialog extends Dialog {

    public Context context;

    /**
     * Full-screen dialog that shows the list as a two-column grid. Only the quit button closes it:
     * touches outside do not cancel it.
     */
    public GridDialog(@NonNull Context context,
                      List<AdEntry> list) {

        // super constructor
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        // set the xml layout
        setContentView(R.layout.app_dialog);

        // update ui visibility
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // set the context
        this.context = context;

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(false);
        AppListAdapter listAdapter = new AppListAdapter(list, this.context);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this.context, 2));
        recyclerView.setAdapter(listAdapter);

        // set click listener to quit button
        findViewById(R.id.quit_button).setOnClickListener(
                new PopupClickListener(this, 0)
        );

        setCanceledOnTouchOutside(false);
        setOnDismissListener(new DismissListener(context));

    }

    /**
     * Music is paused first only when the context is a ChatView and music is on. Any other
     * context just shows the dialog.
     */
    public void showSafely() {
        if (context instanceof ChatView && AdSettings.isMusicOn) {
            ((ChatView) context).pauseMusic();
        }
        show();
    }

    /**
     * While the dialog is showing, back presses are ignored.
     */
    @Override
    public void onBackPressed() {
        if (!isShowing()) {
            super.onBackPressed();
        }
    }
}
