/*
 * Binds chat messages from a cursor to two row layouts, one for the user and one for the bot.
 * getItemViewType and onBindViewHolder each move the cursor to the row before reading, so neither
 * depends on where the other left it. updateCursor replaces the cursor and closes the old one.
 */
package app.ui.list;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import mac.os.santa.claus.call.video.chat.audio.R;

/**
 * Chat list over the message_data cursor. Each item view is tagged with its row's _id (a Long),
 * which the swipe-to-delete reads.
 */
public final class MessageAdapter extends RecyclerView.Adapter {
    public Cursor cursor;

    /**
     * Swaps in a fresh cursor, closes the old one and redraws the list.
     */
    public final void updateCursor(Cursor newCursor) {
        Cursor old = cursor;
        cursor = newCursor;
        // The old cursor is skipped when the same cursor is passed in again, because closing it
        // would leave the adapter reading a closed cursor. A null old cursor means there is
        // nothing to close.
        if (old != null && old != newCursor) {
            old.close();
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // A null cursor shows an empty list instead of failing.
        return cursor == null ? 0 : cursor.getCount();
    }

    /**
     * 0 for the user's messages, 1 for the bot's.
     */
    @Override
    public final int getItemViewType(int position) {
        // The cursor is moved first because onBindViewHolder also moves it.
        cursor.moveToPosition(position);
        // Any sender other than exactly "user", including null, is drawn with the bot layout.
        return "user".equals(cursor.getString(cursor.getColumnIndexOrThrow("sender"))) ? 0 : 1;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType == 0 ? R.layout.item_message_user : R.layout.item_message_bot, parent, false);
        return new MessageHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageHolder messageHolder = (MessageHolder) holder;
        cursor.moveToPosition(position);
        messageHolder.text.setText(cursor.getString(cursor.getColumnIndexOrThrow("text")));
        messageHolder.time.setText(cursor.getString(cursor.getColumnIndexOrThrow("time")));
        // getLong is autoboxed, so the tag is a Long object.
        messageHolder.itemView.setTag(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
    }

    public static final class MessageHolder extends RecyclerView.ViewHolder {
        public final TextView text;
        public final TextView time;

        public MessageHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.message_text);
            time = (TextView) itemView.findViewById(R.id.message_time);
        }
    }
}
