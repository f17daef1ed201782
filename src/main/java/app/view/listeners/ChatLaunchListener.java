/*
 * Handles a click in the chat screen by running a FinishTask of kind 6 for the ChatView together
 * with the restart dialog callback.
 */
package app.view.listeners;

import android.view.View;

import java.util.Objects;

import solnoren.chat.video.videocall.view.ChatView;
import app.dialog.RestartChatsDialog;

public final class ChatLaunchListener implements View.OnClickListener {
    public final ChatView chatView;
    public final RestartChatsDialog callback;

    public ChatLaunchListener(ChatView view, RestartChatsDialog callback) {
        this.chatView = view;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        ChatView instance = this.chatView;
        RestartChatsDialog callback = this.callback;
        Objects.requireNonNull(instance);
        // Clicks arrive on the UI thread, so runOnUiThread runs the task at once rather than
        // queueing it.
        instance.runOnUiThread(new FinishTask(instance, callback, 6));
    }
}
