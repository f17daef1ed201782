package i6;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The chat's messages in message_data. database is set by the caller from ChatDatabaseHelper.
 */
public final class ChatDatabase {
    public SQLiteDatabase database;

    /**
     * Newest first: the chat list is laid out in reverse, so the newest message is at the bottom.
     */
    public final Cursor getMessages() {
        return database.query("message_data", null, null, null, null, null, "_id DESC");
    }

    public final void insert(ChatMessage message) {
        ContentValues values = new ContentValues();
        values.put("sender", message.sender);
        values.put("text", message.text);
        values.put("time", message.time);
        database.insert("message_data", null, values);
    }
}
