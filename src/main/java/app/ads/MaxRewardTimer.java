/*
 * Waits up to 10 seconds for a MaxRewardedHolder's ad, marking the holder as waiting on each 300
 * ms tick. At the end, if the ad is still not ready and the game screen's loading dialog is
 * showing, that loading dialog is swapped for a connection dialog. Both buttons of the new dialog
 * only dismiss it.
 */
package app.ads;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;

import app.dialog.ConnectionCheckDialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

/**
 * Used to start countdown timer
 *
 */

public final class MaxRewardTimer extends CountDownTimer {

    public final MaxRewardedHolder holder;

    public MaxRewardTimer(MaxRewardedHolder holder) {
        // 10 * 1000 ms at 300 ms intervals gives about 33 ticks.
        super(10 * 1000, 300);
        this.holder = holder;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        holder.waiting = true;
    }

    @Override
    public void onFinish() {
        // If the ad became ready or the loading dialog already closed, the timer ends with no UI
        // change.
        if (holder.rewardedAd != null &&
                !holder.rewardedAd.isReady() &&
                holder.gameView.loadingDialog != null &&
                holder.gameView.loadingDialog.isShowing()) {

            ConnectionCheckDialog.cancelOnTouchOutside = false;

            // connectivity retry dialog
            holder.dialog = new ConnectionCheckDialog(holder.gameView);
            holder.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            holder.dialog.getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
            holder.dialog.retryButton.setOnClickListener(new ChatClickListener(holder, 0));
            holder.dialog.closeButton.setOnClickListener(new MenuClickListener(holder, 0));

            // set the rewarded network
            holder.gameView.rewardedNetwork = holder.gameView.admobRewardedId != null ? 1 : 2;

            // The listener is detached before the ad is dropped, so the abandoned ad no longer
            // reports into this holder.
            holder.rewardedAd.setListener(null);
            holder.rewardedAd = null;

            // stop loading
            holder.gameView.loadingDialog.dismiss();

            // show dialog and set false
            holder.dialog.show();
            holder.waiting = false;
        }
    }
}
