/*
 * Deletes one chat message by its row id and then refreshes the chat list from a new cursor.
 */
package app.view.listeners;

import solnoren.chat.video.videocall.view.ChatView;

public final class DeleteMessageTask implements Runnable {
    public final long messageId;
    public final ChatView chatView;

    public DeleteMessageTask(ChatView view, long id) {
        this.chatView = view;
        this.messageId = id;
    }

    @Override
    public final void run() {
        ChatView view = this.chatView;
        long id = this.messageId;
        // The id is a long built into the where clause; an id with no row deletes nothing, and the
        // refresh still happens.
        view.chatDatabase.database.delete("message_data", "_id=" + id, null);
        view.chatAdapter.updateCursor(view.getChatCursor());
    }
}
