package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import app.settings.CallPreferences;
import app.view.listeners.ScreenLoaderTask;

import mac.os.santa.claus.call.video.chat.audio.R;

import solnoren.chat.video.videocall.view.GameView;

/**
 * The calls of the current mode ("video" or "audio"); data.json gives their number under the
 * mode's name. A call's position is its id and its file name in cache/santa/<mode>. A downloaded
 * call opens, call 0 and unlocked calls download, and the others are locked until a rewarded ad
 * unlocks them (only while a rewarded ad network is set, rewardedNetwork 1 or 2).
 */
public final class FileListAdapter extends RecyclerView.Adapter {
    public final GameView gameView;
    public final String mode;
    public final int count;

    public FileListAdapter(GameView gameView) {
        this.gameView = gameView;
        this.mode = CallPreferences.getMediaType(gameView);
        this.count = ScreenLoaderTask.readData(gameView).optInt(mode);
    }

    @Override
    public final int getItemCount() {
        return count;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file, parent, false);
        return new FileHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FileHolder fileHolder = (FileHolder) holder;
        File dir = new File(gameView.getCacheDir() + "/santa/" + mode);
        fileHolder.name.setText(mode.toUpperCase() + " CALL " + (position + 1));
        if (new File(dir, String.valueOf(position)).exists()) {
            fileHolder.status.setText("OPEN");
            fileHolder.itemView.setOnClickListener(new ChatModeClickListener(this, position));
            fileHolder.status.setOnClickListener(new GameModeClickListener(this, position));
        } else if (position > 0 && gameView.rewardedNetwork != 0
                && !CallPreferences.loadUnlockedCalls(gameView).contains(mode + "/" + position)) {
            fileHolder.status.setText("LOCKED");
            RewardedAdClickListener listener = new RewardedAdClickListener(this, position);
            fileHolder.itemView.setOnClickListener(listener);
            fileHolder.status.setOnClickListener(listener);
        } else {
            fileHolder.status.setText("DOWNLOAD");
            fileHolder.itemView.setOnClickListener(new FileOpenClickListener(this, position, dir));
            fileHolder.status.setOnClickListener(new FileShareClickListener(this, position, dir));
        }
    }

    public static final class FileHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView status;

        public FileHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.file_name);
            status = (TextView) itemView.findViewById(R.id.file_status);
        }
    }
}
