/*
 * Shows WallActivity's interstitial once the "Set As" chooser returns.
 */
package app.view.listeners;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import solnoren.chat.video.videocall.view.WallActivity;

/**
 * WallActivity's "Set As" chooser came back: the interstitial is shown.
 */
public final class SetAsResultCallback implements ActivityResultCallback<ActivityResult> {
    public final WallActivity target;

    public SetAsResultCallback(WallActivity target) {
        this.target = target;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // The ActivityResult is ignored; the interstitial shows on any return, once adHelper
        // exists.
        if (target.adHelper != null) {
            target.adHelper.show();
        }
    }
}
