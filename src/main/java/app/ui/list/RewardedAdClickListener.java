/*
 * Starts loading a rewarded ad when a file row is clicked, choosing the ad network from the
 * screen's rewardedNetwork value. The row position is stored first, and then the matching holder
 * is created lazily from its ad unit id. The file list dialog is closed, the loading dialog is
 * shown, and a load is requested together with a new timer stored in rateTimer. Both branches
 * share the screen's loadingDialog and rateTimer.
 */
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

import solnoren.chat.video.videocall.view.GameView;

import app.dialog.ProgressHud;
import app.settings.CallPreferences;

public final class RewardedAdClickListener implements View.OnClickListener {
    public final int position;

    public final FileListAdapter target;

    @Override
    public final void onClick(View it) {
        FileListAdapter appListAdapter = this.target;
        int index = this.position;
        // The position is saved first, whatever rewardedNetwork is. Values other than 1 and 2 load no
        // ad.
        CallPreferences.setMediaIndex(appListAdapter.gameView, index);
        GameView gameView = appListAdapter.gameView;
        // Mode 1 loads the AdMob rewarded ad
        if (gameView.rewardedNetwork == 1) {
            // The holder is created only once and only when admobRewardedId is set. While admobRewardedId is
            // null, no ad is requested.
            if (gameView.rewardedAdHolder == null) {
                String admobRewardedId = gameView.admobRewardedId;
                if (admobRewardedId != null) {
                    gameView.rewardedAdHolder = new RewardedAdHolder(gameView, admobRewardedId);
                }
            }
            RewardedAdHolder rewardedAdHolder = gameView.rewardedAdHolder;
            if (rewardedAdHolder != null) {
                Dialog dialog = rewardedAdHolder.gameView.fileListDialog;
                if (dialog != null && dialog.isShowing()) {
                    rewardedAdHolder.gameView.fileListDialog.dismiss();
                }
                ProgressHud loadingDialog = rewardedAdHolder.gameView.loadingDialog;
                // A load starts only when the loading dialog exists and is hidden, so a second
                // click while it shows does nothing and loads are not stacked.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    rewardedAdHolder.gameView.loadingDialog.setLabel("DOWNLOADING AD");
                    rewardedAdHolder.gameView.loadingDialog.show();
                    // The AdMob load runs asynchronously, and RewardedLoadCallback receives the
                    // result for this holder.
                    RewardedAd.load(rewardedAdHolder.gameView, rewardedAdHolder.adUnitId, rewardedAdHolder.adRequest,
                            new RewardedLoadCallback(rewardedAdHolder));
                    GameView holderView = rewardedAdHolder.gameView;
                    if (holderView.rateTimer != null) {
                        holderView.rateTimer = null;
                    }
                    // Each load stores a new RewardRetryTimer for this holder in rateTimer and
                    // starts it.
                    holderView.rateTimer = new RewardRetryTimer(rewardedAdHolder);
                    rewardedAdHolder.gameView.rateTimer.start();
                }
            }
        }
        // Mode 2 loads the AppLovin MAX rewarded ad
        if (gameView.rewardedNetwork == 2) {
            Dialog dialog = gameView.fileListDialog;
            // Unlike mode 1, this branch also clears the dialog reference, so a later click in
            // mode 1 finds fileListDialog null and skips its dismiss.
            if (dialog != null) {
                if (dialog.isShowing()) {
                    gameView.fileListDialog.dismiss();
                }
                gameView.fileListDialog = null;
            }
            // The holder is created only once and only when maxRewardedId is set. While maxRewardedId is
            // null, no ad is requested.
            if (gameView.maxRewardedHolder == null) {
                String maxRewardedId = gameView.maxRewardedId;
                if (maxRewardedId != null) {
                    gameView.maxRewardedHolder = new MaxRewardedHolder(gameView, maxRewardedId);
                }
            }
            MaxRewardedHolder maxRewardedHolder = gameView.maxRewardedHolder;
            if (maxRewardedHolder != null) {
                // The MAX ad object is fetched once per holder with the holder itself as listener,
                // so load events come back to maxRewardedHolder.
                if (maxRewardedHolder.rewardedAd == null) {
                    (maxRewardedHolder.rewardedAd = MaxRewardedAd.getInstance(maxRewardedHolder.adUnitId, maxRewardedHolder.gameView))
                            .setListener(maxRewardedHolder);
                }
                MaxRewardedHolder current = gameView.maxRewardedHolder;
                ProgressHud loadingDialog = current.gameView.loadingDialog;
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    current.gameView.loadingDialog.setLabel("DOWNLOADING AD");
                    current.gameView.loadingDialog.show();
                    // Loads into the instance the holder keeps, and the timer started below is a
                    // MaxRewardTimer for the same holder.
                    current.rewardedAd.loadAd();
                    GameView holderView = current.gameView;
                    if (holderView.rateTimer != null) {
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
