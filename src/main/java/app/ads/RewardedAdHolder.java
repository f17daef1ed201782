/*
 * Holds one AdMob rewarded ad's state for a GameView: unit id, default request, the loaded ad once
 * a callback stores it, the retry dialog and the timer's waiting flag.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.dialog.ConnectionCheckDialog;
import solnoren.chat.video.videocall.view.GameView;

/**
 * Hold the admob ads object instances
 *
 */

public final class RewardedAdHolder {

    /**
     * Static, so one value is shared by every holder.
     */
    public static boolean showingAd;
    public GameView gameView;
    public boolean waiting;
    public RewardedAd rewardedAd;
    public ConnectionCheckDialog loadingDialog;
    public final String adUnitId;
    public final AdRequest adRequest;

    public RewardedAdHolder(Context context, String adUnitId) {
        waiting = false;
        this.adRequest = new AdRequest.Builder().build();
        // The context must be a GameView or this cast throws.
        gameView = (GameView) context;
        this.adUnitId = adUnitId;
    }
}
