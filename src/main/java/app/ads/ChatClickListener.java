/*
 * Dispatches a click to one of six index-chosen actions, or a fallback, on a target that each case
 * casts to its own type. Index 0 dismisses a rewarded holder's dialog and 1 sends a chat message
 * and posts a bot reply. Indexes 2 and 5 start CallView, 3 focuses the settings name field with
 * the keyboard, and 4 queues a call-state task. Any other index finishes the activity and ends the
 * process.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.safedk.android.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import i6.ChatMessage;
import solnoren.chat.video.videocall.view.CallView;
import solnoren.chat.video.videocall.view.ChatView;
import solnoren.chat.video.videocall.view.HomeActivity;
import solnoren.chat.video.videocall.view.SettingView;
import solnoren.chat.video.videocall.view.VideoView;
import solnoren.chat.video.videocall.view.WallActivity;
import app.view.listeners.CallStateTask;
import app.view.listeners.DataTask;

/**
 * Click listener that runs one of several actions
 * on its target, chosen by the action index.
 */
public final class ChatClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Held as Object and cast per case, so each index must be paired with the matching type; a
     * wrong pairing fails with ClassCastException only when clicked.
     */
    public final Object target;

    public ChatClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {

        switch (action) {
            case 0:
                // MaxRewardTimer puts index 0 on the retry button of the connection dialog it
                // stores in holder.dialog, so this click only closes that dialog.
                MaxRewardedHolder track = (MaxRewardedHolder) target;
                track.dialog.dismiss();
                break;

            case 1:
                ChatView chatView = (ChatView) target;
                String question = chatView.messageInput
                        .getText().toString().trim();
                // Because of the trim, input of only spaces is rejected: the field shows an error
                // and keeps focus, and the method returns before the input is cleared.
                if (question.isEmpty()) {
                    chatView.messageInput
                            .setError("Can't send empty message!");
                    chatView.messageInput.requestFocus();
                    return;
                }

                // hh is the 12-hour clock, so 2:05 PM prints as 02:05 with no AM/PM marker,
                // followed by day/month/year; the user and bot messages share this string.
                String time = new SimpleDateFormat(
                        "hh:mm dd/MM/yyyy")
                        .format(new Date());
                ChatMessage chatMessageMine = new ChatMessage(
                        "user", question, time);

                // The user's message is queued through DataTask action 4 before any bot reply is
                // built.
                chatView.runOnUiThread(new DataTask(chatView, chatMessageMine, 4));

                // Only this cleaned text is matched and passed to ask; the shown user message
                // keeps the raw trimmed input.
                String ques = question.replaceAll(
                        chatView.invalidCharPattern, "");

                // Checked before the joke branch, so "clear joke" gets the clear reply; DELETE or
                // CLEAR must lead the text, while JOKE may appear anywhere.
                if (ques.toUpperCase()
                        .startsWith("DELETE")
                        || ques.toUpperCase()
                        .startsWith("CLEAR")) {

                    ChatMessage chatMessageBot = new
                            ChatMessage(
                            "bot",
                            "Okay! I will clear up " +
                                    "everything for you! 🤓 🤓 🤓 🤓",
                            time);

                    // show message in layout
                    chatView.showBotMessage(chatMessageBot);

                } else if (ques.toUpperCase()
                        .contains("JOKE")) {

                    // random array of jokes
                    String[] uniqueJokes = {
                            "Jokes coming right up 😛 😛 😛...",
                            "Processing a hot'n" +
                                    "'fresh joke, right for you 😛" +
                                    " 😛 😛 !",
                            "There you go 😛 😛 😛 ...",
                            "This might make you laugh " +
                                    "😛 😛 😛 ...",
                            "My jokes are still in alpha, " +
                                    "Hopefully soon they'll get beta, " +
                                    "till then " +
                                    "😛 😛 😛 ...",
                            "Jokes are my another speciality, " +
                                    "there you go 😛 😛 😛 ...",
                            "Jokes, you ask? This might " +
                                    "make you laugh" +
                                    " 😛 😛 😛 ...",
                            "Trying to make you laugh 😛 😛" +
                                    " 😛 ...",
                            "You might find this funny " +
                                    "😛 😛 😛 ...",
                            "Enjoy your joke 😛 😛 😛 ..."
                    };

                    // random joke is chosen
                    int randomJoke = new Random().nextInt(10);

                    // nextInt(10) returns 0 to 9, one index per opener, and the opener sits on its
                    // own line above ask's answer for the same text.
                    ChatMessage chatMessageBot = new
                            ChatMessage(
                            "bot",
                            uniqueJokes[randomJoke] + "\n" +
                                    ChatView.ask(ques),
                            time);

                    // show message in layout
                    chatView.showBotMessage(chatMessageBot);

                } else {

                    String answer = ChatView.ask(ques);

                    if (answer.trim().isEmpty()) {
                        // When ask returns only whitespace, a second ask with the fixed key "UDC"
                        // supplies the reply.
                        answer = ChatView.ask("UDC");
                    }

                    ChatMessage chatMessageBot = new
                            ChatMessage(
                            "bot",
                            answer,
                            time);

                    // show message in layout
                    chatView.showBotMessage(chatMessageBot);
                }

                // Reached after every reply branch, so the input is cleared only once a message
                // was sent.
                chatView.messageInput.setText("");
                break;

            case 2:
                // open the call screen
                HomeActivity homeActivity = (HomeActivity) target;
                safedkStartActivity(homeActivity, new
                        Intent(homeActivity, CallView.class));
                break;

            case 3:
                SettingView settingView = (SettingView) target;
                settingView.nameInput.requestFocus();
                // SHOW_FORCED keeps the keyboard up until it is explicitly hidden, even though no
                // touch opened the field.
                settingView.nameInput.setFocusableInTouchMode(true);
                ((InputMethodManager) settingView.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(settingView.nameInput, InputMethodManager.SHOW_FORCED);
                break;

            case 4:
                Activity setting = (VideoView) target;
                setting.runOnUiThread(new CallStateTask(setting, 3));
                break;

            case 5:
                WallActivity allPostsActivity = (WallActivity) target;
                safedkStartActivity(allPostsActivity,
                        new Intent(allPostsActivity, CallView.class));
                break;

            default:
                // The target must be an AppCompatActivity; System.exit(0) stops the whole process
                // right after finish, so nothing queued afterwards runs.
                Context allPostsContext = (Context) target;
                ((AppCompatActivity) allPostsContext).finish();
                System.exit(0);
                break;
        }
    }

    // logs the call to the SafeDK logger, then starts the activity
    public static void safedkStartActivity(Context context, Intent intent) {
        // The log is written before the null check, so it appears even when no activity starts.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
