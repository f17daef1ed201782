/*
 * Creates an AppLovin MAX rewarded ad for a GameView and takes its callbacks. A loaded ad closes
 * the loading dialog and is shown at once if ready. Load or display failures run
 * gameView.rateTimer.onFinish() only while waiting is set. A reward stores the call counters, sets
 * rewardedNetwork to 2 and calls showDialog.
 */
package app.ads;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import app.dialog.ConnectionCheckDialog;
import app.settings.CallPreferences;
import solnoren.chat.video.videocall.view.GameView;

/**
 * Hold the AppLovin MAX rewarded ad instance
 *
 */

public final class MaxRewardedHolder implements MaxRewardedAdListener {

    public MaxRewardedAd rewardedAd;
    public ConnectionCheckDialog dialog;
    /**
     * Set on each tick of MaxRewardTimer and cleared when its retry dialog appears.
     */
    public boolean waiting = false;
    public final String adUnitId;
    public final GameView gameView;

    public MaxRewardedHolder(Context context, String adUnitId) {
        // The context must be a GameView; any other type throws here.
        this.gameView = (GameView) context;
        this.adUnitId = adUnitId;
        this.rewardedAd = MaxRewardedAd.getInstance(adUnitId, gameView);
        this.rewardedAd.setListener(this);
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        // The loading dialog closes even when the ad is not ready, in which case nothing is shown.
        if (gameView.loadingDialog != null &&
                gameView.loadingDialog.isShowing())
            gameView.loadingDialog.dismiss();
        if (this.rewardedAd != null && this.rewardedAd.isReady()) {
            this.rewardedAd.showAd();
        }
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {

    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        // Failures outside a running wait are ignored.
        if (gameView.rateTimer != null &&
                waiting) {
            gameView.rateTimer.onFinish();
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        if (gameView.rateTimer != null &&
                waiting) {
            gameView.rateTimer.onFinish();
        }
    }

    @Override
    public void onRewardedVideoStarted(MaxAd maxAd) {

    }

    @Override
    public void onRewardedVideoCompleted(MaxAd maxAd) {

    }

    /**
     * The reward sets rewardedNetwork to 2 after the reward count and total are stored, then the list
     * comes back with the call unlocked.
     */
    @Override
    public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
        CallPreferences.saveUnlockedCalls(gameView,
                CallPreferences.loadUnlockedCalls(gameView));
        CallPreferences.saveRewardTotal(gameView,
                CallPreferences.loadRewardTotal(gameView));
        gameView.rewardedNetwork = 2;
        gameView.showDialog();
    }
}
