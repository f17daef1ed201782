package app.ads;

import android.view.View;

import app.dialog.RateDialog;

/**
 * Third star of the rate dialog. Only kind 4 (a RateDialog target) is used.
 */
public final class StarThreeListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public StarThreeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        ((RateDialog) target).rateApp(3);
    }
}
