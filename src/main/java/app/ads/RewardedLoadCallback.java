package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.callbacks.AdRewardCallback;

/**
 * Used to listen to AdMob ads loading status
 *
 */
public final class RewardedLoadCallback extends RewardedAdLoadCallback {

    public final RewardedAdHolder holder;

    public RewardedLoadCallback(RewardedAdHolder track) {
        super();
        this.holder = track;
    }

    /**
     * rewardedNetwork is set to 1 and loading is stopped before the ad is shown. The ad is shown as soon
     * as it loads.
     */
    @Override
    public void onAdLoaded(@NonNull RewardedAd admobRewardedAd) {
        holder.gameView.rewardedNetwork = 1;
        holder.rewardedAd = admobRewardedAd;
        holder.gameView.loadingDialog.dismiss();
        if (holder.rewardedAd != null) {
            holder.rewardedAd.show(holder.gameView, new AdRewardCallback(holder));
        } else {
            holder.gameView.fileListDialog.show();
        }
    }

    /**
     * A failed load ends the rate timer early only while waiting is set. The retry timer's ticks
     * set waiting.
     */
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError error) {
        if (holder.gameView.rateTimer != null &&
                holder.waiting) {
            holder.gameView.rateTimer.onFinish();
        }
    }
}
