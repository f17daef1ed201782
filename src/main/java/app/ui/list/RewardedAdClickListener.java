package app.ui.list;

import android.app.Dialog;
import android.view.View;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.ads.MaxRewardTimer;
import app.ads.MaxRewardedHolder;
import app.ads.RewardRetryTimer;
import app.ads.RewardedAdHolder;
import app.ads.RewardedLoadCallback;

import app.ads.manager.AdController;

import solnoren.chat.video.videocall.view.GameView;

import app.settings.CallPreferences;

public final class RewardedAdClickListener implements View.OnClickListener {
    public final int position;

    public final FileListAdapter target;

    @Override
    public final void onClick(View it) {
        FileListAdapter appListAdapter = this.target;
        int index = this.position;
        // The position is saved first, whatever tickCount is. Values other than 1 and 2 load no
        // ad.
        CallPreferences.setMediaIndex(appListAdapter.gameView, index);
        GameView gameView = appListAdapter.gameView;
        // Mode 1 loads the AdMob rewarded ad
        if (gameView.tickCount == 1) {
            // The holder is created only once and only when mediaName is set. While mediaName is
            // null, no ad is requested.
            if (gameView.prefs == null) {
                String mediaName = gameView.mediaName;
                if (mediaName != null) {
                    gameView.prefs = new RewardedAdHolder(gameView, mediaName);
                }
            }
            RewardedAdHolder rewardedAdHolder = gameView.prefs;
            if (rewardedAdHolder != null) {
                Dialog dialog = rewardedAdHolder.gameView.downloadDialog;
                if (dialog != null && dialog.isShowing()) {
                    rewardedAdHolder.gameView.downloadDialog.dismiss();
                }
                AdController dataLoader = rewardedAdHolder.gameView.dataLoader;
                // A load starts only when the loader exists and is idle, so repeated taps during a
                // load start no second request.
                if (dataLoader != null && !dataLoader.isShowing()) {
                    rewardedAdHolder.gameView.dataLoader.setLabel("DOWNLOADING AD");
                    rewardedAdHolder.gameView.dataLoader.show();
                    RewardedAd.load(rewardedAdHolder.gameView, rewardedAdHolder.adUnitId, rewardedAdHolder.adRequest,
                            new RewardedLoadCallback(rewardedAdHolder));
                    GameView holderView = rewardedAdHolder.gameView;
                    if (holderView.rateTimer != null) {
                        // Any earlier timer is replaced by one tied to this load.
                        holderView.rateTimer = null;
                    }
                    holderView.rateTimer = new RewardRetryTimer(rewardedAdHolder);
                    rewardedAdHolder.gameView.rateTimer.start();
                }
            }
        }
        // Mode 2 loads the AppLovin MAX rewarded ad
        if (gameView.tickCount == 2) {
            Dialog dialog = gameView.downloadDialog;
            if (dialog != null) {
                if (dialog.isShowing()) {
                    gameView.downloadDialog.dismiss();
                }
                // In this mode the dialog is also cleared, not just dismissed, so the next tap
                // sees null.
                gameView.downloadDialog = null;
            }
            // The holder is created only once and only when mediaName is set. While mediaPath is
            // null, no ad is requested.
            if (gameView.requestQueue == null) {
                String mediaPath = gameView.mediaPath;
                if (mediaPath != null) {
                    gameView.requestQueue = new MaxRewardedHolder(gameView, mediaPath);
                }
            }
            MaxRewardedHolder maxRewardedHolder = gameView.requestQueue;
            if (maxRewardedHolder != null) {
                // The MAX ad instance is fetched and given the holder as listener only once per
                // holder.
                if (maxRewardedHolder.rewardedAd == null) {
                    (maxRewardedHolder.rewardedAd = MaxRewardedAd.getInstance(maxRewardedHolder.adUnitId, maxRewardedHolder.gameView))
                            .setListener(maxRewardedHolder);
                }
                MaxRewardedHolder current = gameView.requestQueue;
                AdController dataLoader = current.gameView.dataLoader;
                // A load starts only when the loader exists and is idle, so repeated taps during a
                // load start no second request.
                if (dataLoader != null && !dataLoader.isShowing()) {
                    current.gameView.dataLoader.setLabel("DOWNLOADING AD");
                    current.gameView.dataLoader.show();
                    current.rewardedAd.loadAd();
                    GameView holderView = current.gameView;
                    if (holderView.rateTimer != null) {
                        // Any earlier timer is replaced by one tied to this load.
                        holderView.rateTimer = null;
                    }
                    holderView.rateTimer = new MaxRewardTimer(current);
                    current.gameView.rateTimer.start();
                }
            }
        }
    }

    public RewardedAdClickListener(FileListAdapter target, int position) {
        this.target = target;
        this.position = position;
    }
}
