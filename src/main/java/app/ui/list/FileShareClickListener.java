/*
 * Runs the same steps as opening a file: the row position is saved as the media index first, and
 * then the adapter's screen is asked to download the file this listener was created with.
 */
package app.ui.list;

import android.view.View;

import java.io.File;

import app.settings.CallPreferences;

public final class FileShareClickListener implements View.OnClickListener {
    public final File file;

    public final int position;

    public final FileListAdapter target;

    @Override
    public final void onClick(View view) {
        FileListAdapter appListAdapter = this.target;
        int index = this.position;
        File file = this.file;
        CallPreferences.setMediaIndex(appListAdapter.gameView, index);
        appListAdapter.gameView.downloadMedia(file);
    }

    public FileShareClickListener(FileListAdapter target, int position, File file) {
        this.target = target;
        this.position = position;
        this.file = file;
    }
}
