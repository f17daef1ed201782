/*
 * Drives an image screen: onCreate inflates the layout, reads the "image_key" extra, hides the two
 * floating buttons through init and wires each button to its listener object. It then shows a
 * progress HUD and hands a ScreenLoaderTask to a one-off background executor along with a
 * main-thread handler. applyAdConfig turns a JSON config into admobInterstitialId, ironSourceKey,
 * networkList and appsAdList. A permission result with request code 100 either opens VideoView or
 * shows a toast.
 */
package solnoren.chat.video.videocall.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.github.clans.fab.FloatingActionButton;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mac.os.santa.claus.call.video.chat.audio.R;

import solnoren.chat.video.videocall.widget.TouchImageView;

import app.ads.core.ActionHandler;

import app.dialog.ProgressHud;
import app.model.AdEntry;

import org.json.JSONObject;

import app.ads.MenuClickListener;
import app.ads.ChatClickListener;

import app.view.listeners.ActionClickListener;
import app.view.listeners.ScreenLoaderTask;
import app.view.listeners.SetAsResultCallback;

import buttons.CloseFilesListener;
import buttons.OkListener;

public class WallActivity extends AppCompatActivity {

    /**
     * Set only by applyAdConfig, and only when the network list holds the name it checks; stays
     * null otherwise.
     */
    public String admobInterstitialId;
    public String ironSourceKey;

    public ActivityResultLauncher<Intent> activityLauncher;
    public ProgressHud downloadDialog;
    public File imageFile;
    public String imageKey;
    public FloatingActionButton setWallpapersButton;
    public TouchImageView imageView;
    public FloatingActionButton shareAppButton;

    public ActionHandler adHelper;
    /**
     * Raw lists filled by applyAdConfig: network names split from the config string, and AdEntry
     * objects built from the apps list.
     */
    public ArrayList networkList;
    public ArrayList appsAdList;

    @Override
    public final void onCreate(Bundle bundle) {
        // Registered before super.onCreate because the activity result API rejects registration
        // once the activity has reached the started state.
        this.activityLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SetAsResultCallback(this));
        super.onCreate(bundle);
        this.setContentView(R.layout.walppapers_activity);
        this.imageKey = this.getIntent().getStringExtra("image_key");
        // Must follow setContentView, since init looks views up in the inflated layout and the
        // listeners below need the buttons it assigns.
        this.init();
        // Built once per instance and fully configured, including a dim amount of 0.5, before it
        // is first shown below.
        if (this.downloadDialog == null) {
            ProgressHud controller = new ProgressHud(this);
            controller.setupStyle();
            controller.setupBehavior();
            controller.setLabel("DOWNLOAD IMAGE");
            controller.setupLayout();
            controller.animationSpeed = 2;
            controller.dimAmount = 0.5F;
            this.downloadDialog = controller;
        }

        this.setWallpapersButton.setOnClickListener(new ActionClickListener(this, 1));
        this.shareAppButton.setOnClickListener(new callbuttons.StarFiveListener(this, 5));
        this.findViewById(R.id.back_home).setOnClickListener(new OkListener(this, 5));
        this.findViewById(R.id.btn_call_video).setOnClickListener(new CloseFilesListener(this, 5));
        this.findViewById(R.id.btn_call_audio).setOnClickListener(new ChatClickListener(this, 5));
        this.findViewById(R.id.btn_call_chat).setOnClickListener(new MenuClickListener(this, 5));
        // Each onCreate creates its own single-thread executor, shut down once the task below has
        // run; the task receives a main-looper handler.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        ProgressHud dialog = this.downloadDialog;
        if (dialog != null) {
            dialog.show();
        }

        executor.execute(new ScreenLoaderTask(this, handler, 7));
        // shutdown only refuses further submissions; the task already queued still runs, and the
        // thread then ends.
        executor.shutdown();
    }

    /**
     * Does nothing for a null intent; the log line is written in either case.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * The "network" value is read first because each later block runs only when networkList holds
     * the matching name. Names are not trimmed, so "a, b" yields " b" with a leading space. Any
     * exception is swallowed and leaves every field as assigned up to that point.
     */
    public final void applyAdConfig(JSONObject result) {
        try {
            if (result.has("network")) {
                this.networkList =
                        new ArrayList(Arrays.asList(result.getString("network").split(",")));
                if (this.networkList.contains("admob")) {
                    if (result.has("admob_banner")) {
                        result.getString("admob_banner");
                    }

                    if (result.has("admob_intersial")) {
                        this.admobInterstitialId = result.getString("admob_intersial");
                    }
                }

                // The key needs an underscore, and the part after the first one is kept. "x_y" and
                // "x_y_z" both give "y"; for "x_" split drops the trailing empty string, so length
                // is 1 and nothing is stored.
                if (this.networkList.contains("applovin") && result.has("iron_source_key") && result.getString("iron_source_key")
                        .contains("_")) {
                    String[] keyParts = result.getString("iron_source_key").split("_");
                    if (keyParts.length > 1) {
                        String prefix = keyParts[0];
                        this.ironSourceKey = keyParts[1];
                    }
                }

                if (this.networkList.contains("apps") && result.has("json_apps_ads")) {
                    // Entries are separated by ",,"; each entry holds two comma-separated values
                    String[] entries = result.getString("json_apps_ads").split(",,");
                    this.appsAdList = new ArrayList();
                    String[] entryArray = entries;
                    int count = entries.length;

                    for (int index = 0; index < count; ++index) {
                        String entry = entryArray[index];
                        if (!entry.isEmpty()) {
                            String[] values = entry.split(",");
                            this.appsAdList.add(new AdEntry(values[1].replaceAll("\\s+", ""), values[0].replaceAll("\\s+", "")));
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }


    }

    public final void init() {
        this.setWallpapersButton = this.findViewById(R.id.btn_set_wallpapers);
        this.shareAppButton = this.findViewById(R.id.btn_share_app);
        this.setWallpapersButton.setVisibility(View.GONE);
        this.shareAppButton.setVisibility(View.GONE);
        this.imageView = this.findViewById(com.applovin.sdk.R.id.image);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; an empty array, as from a cancelled request,
        // counts as denied.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                safeStartActivity(this, new Intent(this, VideoView.class));
            } else {
                Toast.makeText(this, "Camera Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
