/*
 * Shows a fixed number of wallpaper thumbnails, each loaded by Picasso from a URL built from a
 * stored server base and the row position. Every row uses the same view type and layout, and a tap
 * passes the adapter and the file name to WallpaperClickListener.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import mac.os.santa.claus.call.video.chat.audio.R;

public final class WallpaperAdapter extends RecyclerView.Adapter {

    public final int itemCount;
    public final Context context;

    public WallpaperAdapter(Context context, int itemCount) {
        this.context = context;
        this.itemCount = itemCount;
    }

    @Override
    public final int getItemViewType(int position) {
        return 1;
    }

    @Override
    public final int getItemCount() {
        return itemCount;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper, parent, false);
        return new WallpaperHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final WallpaperHolder wallpaperHolder = (WallpaperHolder) holder;
        // Files are named by position only, so row 3 maps to "3.jpg", and the server must serve
        // the names 0 through itemCount - 1.
        final String filename = position + ".jpg";
        // The base comes from SERVER_URL in the PREF_APP preferences and falls back to the default
        // when unset, so for a base B, row 3 loads B/static/santa/wallpapers/3.jpg.
        final String fullPath = context.getSharedPreferences("PREF_APP", 0).getString("SERVER_URL", "https://203.0.113.10") + "/static/santa/wallpapers/" + filename;
        final RequestCreator request = Picasso.get().load(fullPath);
        request.placeholder(R.drawable.splh);
        request.into(wallpaperHolder.image, null);

        wallpaperHolder.image.setOnClickListener(new WallpaperClickListener(this, filename));
    }

    public static final class WallpaperHolder extends RecyclerView.ViewHolder {

        public final RoundedImageView image;

        public WallpaperHolder(View itemView) {
            super(itemView);
            image = (RoundedImageView) itemView.findViewById(R.id.image_wallpaper);
        }
    }
}
