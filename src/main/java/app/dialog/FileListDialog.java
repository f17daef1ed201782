/*
 * Lists files in a single-column grid inside a dialog owned by a GameView. The GameView serves as
 * both the dialog's context and the adapter's source. The close icon gets its own listener, and
 * outside touches do not dismiss the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import buttons.CloseFilesListener;
import app.ui.list.FileListAdapter;

import mac.os.santa.claus.call.video.chat.audio.R;

import solnoren.chat.video.videocall.view.GameView;

public final class FileListDialog extends Dialog {
    public FileListDialog(@NonNull GameView gameView) {
        // The GameView is passed where a Context is expected, so it must be one.
        super(gameView, R.style.CustomDialog);
        setContentView(R.layout.file_list_dialog);
        CardView cardView = (CardView) findViewById(R.id.cardview_conditions);
        ((ImageView) findViewById(R.id.close_files)).setOnClickListener(new CloseFilesListener(this, 6));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // A span count of 1 with vertical orientation makes the grid act as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(gameView, 1, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new FileListAdapter(gameView));
        setCanceledOnTouchOutside(false);
    }

    /**
     * Each show binds the rows again, so a call downloaded since the list was built shows as open.
     */
    @Override
    protected void onStart() {
        // The adapter fetched in onStart is the one set in the constructor, so it is never null at
        // this point.
        super.onStart();
        ((RecyclerView) findViewById(R.id.recyclerView)).getAdapter().notifyDataSetChanged();
    }
}
