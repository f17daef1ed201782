/*
 * Exercises ChatView, which saves user and bot messages in chatDatabase and shows them in a
 * RecyclerView. It covers sending with trimming, rejecting blank input, keyword-picked replies,
 * swipe deletion and clearing the whole chat. open() waits for setup to finish. send() advances
 * the looper past the bot's typing delay. rows() reads the database directly, so storage can be
 * checked apart from what the list shows.
 */
package solnoren.chat.video.videocall.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import mac.os.santa.claus.call.video.chat.audio.R;
import testsupport.DataServer;

@RunWith(RobolectricTestRunner.class)
public class ChatViewTest {

    static ActivityController<ChatView> open() throws Exception {
        DataServer.cacheConfig(RuntimeEnvironment.getApplication());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        ActivityController<ChatView> controller = Robolectric.buildActivity(ChatView.class).setup();
        // Setup goes on off the main thread. This polls up to 200 real sleeps of 50 ms (about 10
        // s), running the looper each time, until interstitialAd is set; the assert message ties
        // that to the bot being built.
        for (int i = 0; i < 200 && controller.get().interstitialAd == null; i++) {
            Thread.sleep(50);
            idle(0);
        }
        assertNotNull("the bot is built", controller.get().interstitialAd);
        return controller;
    }

    static void idle(int ms) {
        // Moves the paused looper's clock by ms and runs what falls due; with 0 it runs only what
        // is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The database's messages after the typing delay, newest first. */
    static List<String> send(ChatView chat, String text) {
        chat.messageInput.setText(text);
        chat.findViewById(R.id.message_send_button).performClick();
        // 3000 ms of looper time is enough for the bot reply to be saved, as the first test shows.
        idle(3000);
        return rows(chat);
    }

    static List<String> rows(ChatView chat) {
        List<String> rows = new ArrayList<>();
        try (Cursor c = chat.chatDatabase.getMessages()) {
            while (c.moveToNext()) rows.add(c.getString(1) + ": " + c.getString(2));
        }
        return rows;
    }

    static View row(ChatView chat, int position) {
        // Only rows that are laid out have a holder, so this works for visible positions.
        return ((RecyclerView) chat.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void sendShowsAndSavesBothMessages() throws Exception {
        ChatView chat = open().get();
        // By the time open() returns, the bot's files have been extracted into the cache.
        assertTrue(new File(chat.getCacheDir(), "video_call/bots/darkbot/aiml/bot.aiml").isFile());
        assertFalse(chat.cryptLoader.isShowing());

        // Surrounding spaces are trimmed before the message is saved and shown.
        chat.messageInput.setText("  hello ");
        chat.findViewById(R.id.message_send_button).performClick();
        // At 100 ms only the user's message exists and the typing indicator is up.
        idle(100);
        assertEquals(Arrays.asList("user: hello"), rows(chat));
        assertEquals("hello", text(row(chat, 0), R.id.message_text));
        // Time stamps read as hour:minute, then day/month/four-digit year.
        assertTrue(text(row(chat, 0), R.id.message_time).matches("\\d\\d:\\d\\d \\d\\d/\\d\\d/\\d{4}"));
        assertEquals(View.VISIBLE, chat.botWritingImage.getVisibility());

        idle(3000);
        assertEquals(View.GONE, chat.botWritingImage.getVisibility());
        List<String> rows = rows(chat);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).matches("bot: (Ho ho ho! Hello there|Hello! Have you been).*"));
        assertEquals(rows.get(0), "bot: " + text(row(chat, 0), R.id.message_text));
        assertEquals("hello", text(row(chat, 1), R.id.message_text));
        // Position 0 holds the newest message yet sits lowest, so the list is laid out from the
        // bottom up.
        assertTrue("newest at the bottom", row(chat, 0).getTop() > row(chat, 1).getTop());
    }

    @Test
    public void blankInputIsNotSent() throws Exception {
        ChatView chat = open().get();
        // Whitespace-only text is neither saved nor answered, and the input shows an error.
        assertEquals(0, send(chat, " \t ").size());
        assertEquals("Can't send empty message!", chat.messageInput.getError().toString());
        assertNotEquals(View.VISIBLE, chat.botWritingImage.getVisibility());
    }

    @Test
    public void keywordsPickTheReply() throws Exception {
        ChatView chat = open().get();
        // "Clear the jokes" also contains "joke", yet the clear reply wins. The second message
        // shows case does not matter for JOKE.
        assertEquals("bot: Okay! I will clear up everything for you! 🤓 🤓 🤓 🤓", send(chat, "Clear the jokes").get(0));
        String joke = send(chat, "tell me a JOKE please").get(0);
        assertTrue(joke, joke.matches("bot: [^\n]+😛[^\n]*\n(What do snowmen|Why was the reindeer|What do elves) .*"));
        // no words, so no answer: the bot's answer to UDC
        List<String> rows = send(chat, "?!");
        assertTrue(rows.get(0), rows.get(0).matches("bot: (Ho ho ho! Tell me more|I am busy packing|Interesting! What would).*"));
        assertEquals("user: ?!", rows.get(1));
        // Three user messages and three bot replies, newest first.
        assertEquals(6, rows.size());
    }

    @Test
    public void swipeDeletesOneAndRestartDeletesAll() throws Exception {
        ActivityController<ChatView> first = open();
        send(first.get(), "hello");
        // Messages outlive the destroyed activity, and the next instance loads them.
        first.pause().stop().destroy();

        ChatView chat = open().get();
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // ItemTouchHelper keeps its callback private, so reflection fetches it. The helper is
        // reached as the list's first item decoration.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(0)))
                .onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.RIGHT);
        assertEquals(Arrays.asList("user: hello"), rows(chat));

        chat.findViewById(R.id.btn_fresh_chat).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No leaves the chat unchanged.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, rows(chat).size());

        chat.findViewById(R.id.btn_fresh_chat).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Yes empties both the database and the adapter.
        dialog.findViewById(R.id.btn_yes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, rows(chat).size());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
