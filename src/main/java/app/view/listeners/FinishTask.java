package app.view.listeners;

import app.dialog.RestartChatsDialog;
import app.download2.DownloadTask;
import j6.DownloadListener;
import solnoren.chat.video.videocall.view.ChatView;

/**
 * Kind 5: a download's result handed to its listener (a null error is success), then the task
 * leaves the registry. Kind 6: ChatView's restart, every message deleted, the list refreshed and
 * the dialog closed.
 */
public final class FinishTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public FinishTask(Object target, Object arg, int kind) {
        this.target = target;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                DownloadTask task = (DownloadTask) target;
                DownloadListener callback = task.callback;
                if (callback != null) {
                    if (arg == null) {
                        callback.onSuccess();
                    } else {
                        callback.onError();
                    }
                }
                task.unregister();
                break;
            }
            default: {
                ChatView view = (ChatView) target;
                view.chatDatabase.database.delete("message_data", null, null);
                view.chatAdapter.updateCursor(view.getChatCursor());
                ((RestartChatsDialog) arg).dismiss();
                break;
            }
        }
    }
}
