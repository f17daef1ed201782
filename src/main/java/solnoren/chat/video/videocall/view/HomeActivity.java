/*
 * Shows the wallpaper screen with a "LOAD DATA" progress dialog and runs LoadWallpaperSettingTask
 * on a one-thread executor, giving it both that dialog and a main-looper handler. It registers
 * itself as GameView.currentActivity for the rate prompt, and opens VideoView once the camera
 * request (code 100) is granted.
 */
package solnoren.chat.video.videocall.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.safedk.android.utils.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mac.os.santa.claus.call.video.chat.audio.R;

import app.dialog.ProgressHud;
import app.view.listeners.LoadWallpaperSettingTask;

public class HomeActivity extends AppCompatActivity {

    public int index;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wallpaper_layout);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        ProgressHud dataLoader = new ProgressHud(this);
        dataLoader.setupStyle();
        dataLoader.setupLayout();
        dataLoader.setLabel("LOAD DATA");
        dataLoader.setupBehavior();
        dataLoader.animationSpeed = 2;
        dataLoader.dimAmount = 0.5f;
        if (!dataLoader.isShowing()) {
            dataLoader.show();
        }
        // The task receives both the dialog and the main-thread handler, because this method never
        // dismisses the dialog itself.
        executor.execute(new LoadWallpaperSettingTask(this, handler, dataLoader));
        // The submitted task still runs; no further tasks are accepted.
        executor.shutdown();
        // Set at creation only; HomeActivity does not set it again in onResume the way GameView
        // does.
        GameView.currentActivity = this;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, VideoView.class);
                startActivitySafely(this, intent);
            } else {
                Toast.makeText(this, "Camera Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Writes a log line and returns without acting on a null intent.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if(intent == null)
        {
            return;
        }
        context.startActivity(intent);
    }
}
