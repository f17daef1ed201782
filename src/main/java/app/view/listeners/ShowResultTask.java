/*
 * Runs one of two UI steps, chosen by kind: kind 2 hides the bot's writing indicator, stores the
 * reply in ChatView's database, refreshes the list and plays the send sound; any other kind builds
 * HomeActivity's wallpaper grid and buttons and then closes the loading HUD passed as extra.
 * Target and extra are cast by kind, so a wrong pairing throws ClassCastException.
 */
package app.view.listeners;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.ChatClickListener;
import app.ads.MenuClickListener;
import app.ui.list.WallpaperAdapter;

import i6.ChatMessage;

import mac.os.santa.claus.call.video.chat.audio.R;

import solnoren.chat.video.videocall.view.ChatView;
import solnoren.chat.video.videocall.view.HomeActivity;
import solnoren.chat.video.videocall.view.VideoView;
import app.dialog.ProgressHud;

/**
 * Kind 2: the bot's reply is saved and shown (target ChatView, extra the ChatMessage). Kind 3:
 * HomeActivity's wallpaper grid and top bar (extra the loading HUD, dismissed at the end).
 */
public final class ShowResultTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;

    public ShowResultTask(Object target, Object extra, int kind) {
        this.target = target;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Every kind other than 2 takes the HomeActivity branch.
        switch (kind) {
            case 2: {
                ChatView chatView = (ChatView) target;
                // The writing indicator is hidden before the reply appears.
                chatView.botWritingImage.setVisibility(View.GONE);
                chatView.chatDatabase.insert((ChatMessage) extra);
                chatView.chatAdapter.updateCursor(chatView.getChatCursor());
                chatView.sendSound.start();
                break;
            }
            default: {
                HomeActivity home = (HomeActivity) target;
                RecyclerView grid = home.findViewById(R.id.recyclerView);
                // Wallpapers are laid out two per row.
                grid.setLayoutManager(new GridLayoutManager(home, 2));
                // The adapter is given home.index.
                grid.setAdapter(new WallpaperAdapter(home, home.index));
                home.findViewById(R.id.back_home).setOnClickListener(v -> home.finish());
                // Without camera permission the click only asks for it; onRequestPermissionsResult
                // opens VideoView once it is granted.
                home.findViewById(R.id.btn_call_video).setOnClickListener(v -> {
                    if (ContextCompat.checkSelfPermission(home, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                        // Request code 100 is the code the permission result is matched against.
                        ActivityCompat.requestPermissions(home, new String[]{Manifest.permission.CAMERA}, 100);
                    } else {
                        HomeActivity.startActivitySafely(home, new Intent(home, VideoView.class));
                    }
                });
                // The audio and chat buttons get the shared listeners with kind 2.
                home.findViewById(R.id.btn_call_audio).setOnClickListener(new ChatClickListener(home, 2));
                home.findViewById(R.id.btn_call_chat).setOnClickListener(new MenuClickListener(home, 2));
                ProgressHud hud = (ProgressHud) extra;
                // The HUD is dismissed last, only if it is still up, after the grid and buttons
                // are in place.
                if (hud.isShowing()) {
                    hud.dismiss();
                }
                break;
            }
        }
    }
}
