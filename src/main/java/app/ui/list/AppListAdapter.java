/*
 * Shows AdEntry apps in a RecyclerView in shuffled order, one card per entry. Each bind loads the
 * entry's icon with Picasso from a fixed image host plus iconPath. It then wires two click
 * listeners that carry the adapter and the bound position, so a click later reads the entry back
 * out of apps.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.model.AdEntry;

import mac.os.santa.claus.call.video.chat.audio.R;

public final class AppListAdapter extends RecyclerView.Adapter {

    public List<AdEntry> apps;
    public Context context;

    public AppListAdapter(List<AdEntry> apps, Context context) {
        this.apps = apps;
        this.context = context;
        // Shuffles the caller's own list in place, since the same list object is kept in apps, so
        // the card order is set once per adapter and not on each bind.
        Collections.shuffle(apps);
    }

    @Override
    public final int getItemCount() {
        return apps.size();
    }

    @Override
    public final void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_card_view, parent, false);
        return new AppCardHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final AppCardHolder appCardHolder = (AppCardHolder) holder;
        // The listeners keep this index and look it up in apps on click, so apps must not be
        // reordered or shrunk after binding.
        final int adapterPosition = appCardHolder.getAdapterPosition();
        final RequestCreator request = Picasso.get().load(new StringBuilder("https://play-lh.googleusercontent.com/")
                .append(apps.get(adapterPosition).iconPath).toString());
        request.placeholder(R.drawable.splh);
        request.into(appCardHolder.icon, null);

        appCardHolder.icon.setOnClickListener(new MarketClickListener(this, adapterPosition));
        appCardHolder.installButton.setOnClickListener(new WebStoreClickListener(this, adapterPosition));
    }
}
