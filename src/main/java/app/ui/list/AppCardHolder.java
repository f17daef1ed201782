/*
 * Holds the views of one app card row, which are the icon and install button found by id in the
 * inflated item plus the row root itself, for the adapter to bind into.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import mac.os.santa.claus.call.video.chat.audio.R;

import solnoren.chat.video.videocall.widget.Button;

public final class AppCardHolder extends RecyclerView.ViewHolder {
    public ImageView icon;

    public Button installButton;

    public View root;

    public AppCardHolder(View itemView) {
        super(itemView);
        this.icon = (ImageView)itemView.findViewById(R.id.image_app);
        this.installButton = (Button)itemView.findViewById(R.id.install_app);
        this.root = itemView;
    }
}
