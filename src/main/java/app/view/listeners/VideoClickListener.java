/*
 * A single click listener reused across screens; kind selects the action, and target must be the
 * matching type or the cast throws ClassCastException. Kind 0 answers a ringing call, 1 opens
 * video after a camera check, 2 opens the home page, 3 retries the splash download, and any other
 * kind rates the app.
 */
package app.view.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.safedk.android.utils.Logger;

import java.util.Objects;

import solnoren.chat.video.videocall.view.CallView;
import solnoren.chat.video.videocall.view.ChatView;
import solnoren.chat.video.videocall.view.SettingView;
import solnoren.chat.video.videocall.view.SplashView;
import solnoren.chat.video.videocall.view.VideoView;
import app.dialog.RateDialog;

public final class VideoClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CallView instance = (CallView) target;
                instance.stopRinging();
                // Ringing stops before the UI update is posted.
                instance.postUiUpdate();
                break;
            }
            case 1: {
                ChatView instance2 = (ChatView) target;
                Objects.requireNonNull(instance2);
                // When the camera permission is denied, it is requested with request code 100 and
                // VideoView is not opened on this click.
                if (ContextCompat.checkSelfPermission(instance2, "android.permission.CAMERA") == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(instance2, new String[]{"android.permission.CAMERA"}, 100);
                } else {
                    startActivity(instance2, new Intent(instance2, VideoView.class));
                }
                break;
            }
            case 2: {
                SettingView instance3 = (SettingView) target;
                Objects.requireNonNull(instance3);
                // Opens the home page through a VIEW intent.
                startActivity(instance3, new Intent("android.intent.action.VIEW", Uri.parse("https://app-site.example/home")));
                break;
            }
            case 3: {
                SplashView instance4 = (SplashView) target;
                // The retry dialog closes first, then the download starts again.
                instance4.retryDialog.dismiss();
                instance4.downloadData();
                break;
            }
            default: {
                RateDialog instance5 = (RateDialog) target;
                // Passes 1, while LinkClickListener passes 2 to the same method.
                instance5.rateApp(1);
                break;
            }
        }
    }

    /**
     * kind picks the branch in onClick, and obj must match the type that branch casts to.
     */
    public VideoClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Logs the call, ignores a null intent, and otherwise starts the activity from the given
     * context.
     */
    public static void startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
