/*
 * One click handler serves two screens, and the kind given at construction chooses between them.
 */
package app.view.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import solnoren.chat.video.videocall.view.ChatView;

/**
 * Kind 1 takes a ChatView and goes back; any other kind takes a Context and opens the terms page.
 */
public final class AcceptClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public AcceptClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // The kind also fixes how target is cast: a pairing of kind and target that does not match
        // throws ClassCastException on click.
        switch (kind) {
            case 1: {
                ((ChatView) target).finish();
                break;
            }
            default: {
                Context context = (Context) target;
                // A plain VIEW intent is started through LinkClickListener.startActivity, so the
                // system picks the app that opens the page.
                LinkClickListener.startActivity(context, new Intent("android.intent.action.VIEW", Uri.parse("https://app-site.example/terms")));
                break;
            }
        }
    }
}
