package app.callbacks;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import app.ads.RewardedAdHolder;
import app.settings.CallPreferences;

import solnoren.chat.video.videocall.view.CallView;
import solnoren.chat.video.videocall.view.GameView;

/**
 * The target picks the use: for a RewardedAdHolder the AdMob reward, for a CallView the end of
 * the call's audio. A target of the other type throws ClassCastException.
 */
public final class AdRewardCallback implements OnUserEarnedRewardListener, Runnable {
    public final Object target;

    public AdRewardCallback(Object target) {
        this.target = target;
    }

    /**
     * Unlocks the call at the saved position and brings the list back, as
     * MaxRewardedHolder.onUserRewarded does for MAX.
     */
    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        GameView gameView = ((RewardedAdHolder) target).gameView;
        CallPreferences.saveUnlockedCalls(gameView, CallPreferences.loadUnlockedCalls(gameView));
        CallPreferences.saveRewardTotal(gameView, CallPreferences.loadRewardTotal(gameView));
        gameView.rewardedNetwork = 1;
        gameView.showDialog();
    }

    /**
     * The call's audio is over: the screen shows the ended call.
     */
    @Override
    public final void run() {
        ((CallView) target).postUiUpdate();
    }
}
