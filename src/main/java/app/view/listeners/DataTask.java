/*
 * Runs one of two data steps, chosen by kind: kind 3 loads CallView's config and then posts its
 * screen setup to the Handler passed as extra, and any other kind stores a ChatMessage in
 * ChatView's database and refreshes the list. Target and extra are cast by kind, so a wrong
 * pairing throws ClassCastException.
 */
package app.view.listeners;

import android.os.Handler;


import org.json.JSONObject;

import i6.ChatMessage;

import solnoren.chat.video.videocall.view.CallView;
import solnoren.chat.video.videocall.view.ChatView;

/**
 * Kind 3: CallView's loader (target CallView, extra the main Handler). Kind 4: the user's chat
 * message is saved and shown (target ChatView, extra the ChatMessage).
 */
public final class DataTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;

    public DataTask(Object target, Object extra, int kind) {
        this.target = target;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Any kind other than 3 takes the chat branch.
        switch (kind) {
            case 3: {
                CallView callView = (CallView) target;
                // The file is read on whichever thread runs this task; readData gives an empty
                // object when data.json is missing or malformed.
                JSONObject data = ScreenLoaderTask.readData(callView);
                callView.parseAdConfig(data);
                // Both parse steps finish before the post, so initCallScreen sees their results on
                // the handler's thread.
                callView.prepareAudio(data);
                ((Handler) extra).post(() -> CallView.initCallScreen(callView));
                break;
            }
            default: {
                ChatView chatView = (ChatView) target;
                chatView.chatDatabase.insert((ChatMessage) extra);
                // The cursor is fetched again after the insert so the new row shows in the list.
                chatView.chatAdapter.updateCursor(chatView.getChatCursor());
                break;
            }
        }
    }
}
