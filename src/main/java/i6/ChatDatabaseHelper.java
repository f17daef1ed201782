/*
 * Opens chat.db, which holds the message_data table; onCreate makes the table and onUpgrade
 * rebuilds it.
 */
package i6;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the chat database, which holds one table, message_data.
 */
public final class ChatDatabaseHelper extends SQLiteOpenHelper {

    public ChatDatabaseHelper(Context context) {
        // Version 1; raising it runs onUpgrade on existing installs.
        super(context, "chat.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE message_data (_id INTEGER PRIMARY KEY AUTOINCREMENT, sender TEXT, text TEXT, time TEXT)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and every stored message, then onCreate makes it empty again.
        db.execSQL("DROP TABLE IF EXISTS message_data");
        onCreate(db);
    }
}
