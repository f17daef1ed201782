/*
 * Waits up to 10 seconds for a RewardedAdHolder's AdMob ad, marking the holder as waiting on each
 * 300 ms tick. At the end, if no ad was stored and the game screen's loading dialog is still
 * showing, that dialog is replaced by a connection dialog. Its retry and close buttons go to
 * OkListener and CloseFilesListener with action 1.
 */
package app.ads;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;

import buttons.CloseFilesListener;
import buttons.OkListener;
import app.dialog.ConnectionCheckDialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

/**
 * Used to start countdown timer
 *
 */

public final class RewardRetryTimer extends CountDownTimer {
    public final RewardedAdHolder holder;

    public RewardRetryTimer(RewardedAdHolder holder) {
        super(10 * 1000, 300);
        this.holder = holder;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        holder.waiting = true;
    }

    @Override
    public void onFinish() {
        // A stored rewardedAd means the load callback already arrived, so the timer ends without
        // UI changes.
        if (holder.rewardedAd == null &&
                holder.gameView.loadingDialog != null &&
                holder.gameView.loadingDialog.isShowing()) {
            if (holder.gameView.loadingDialog != null &&
                    holder.gameView.loadingDialog.isShowing()) {

                ConnectionCheckDialog.cancelOnTouchOutside = false;

                // connectivity retry dialog
                holder.loadingDialog = new ConnectionCheckDialog(holder.gameView);
                holder.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                holder.loadingDialog.getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
                holder.loadingDialog.retryButton.setOnClickListener(new OkListener(holder, 1));
                holder.loadingDialog.closeButton.setOnClickListener(new CloseFilesListener(holder, 1));

                // set the rewarded network
                holder.gameView.rewardedNetwork = holder.gameView.maxRewardedId != null ? 2 : 1;

                // clear the ad and stop loading
                holder.rewardedAd = null;
                // The game view's loading dialog closes before the retry dialog is shown; the
                // retry dialog is kept in the holder's own loadingDialog field.
                holder.gameView.loadingDialog.dismiss();

                // show dialog and set false
                holder.loadingDialog.show();
                // Once waiting is false, later load failures no longer call rateTimer.onFinish()
                // through RewardedLoadCallback.
                holder.waiting = false;
            }
        }
    }
}
