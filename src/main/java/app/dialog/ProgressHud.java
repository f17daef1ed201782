/*
 * Builds and shows a modal loading dialog. setupStyle must run before setupLayout and show, since
 * both read holder.view and only setupStyle creates it. setupLayout wraps the spinner and the
 * label in a rounded dark panel and makes it the dialog's content. show applies dimAmount, starts
 * an endless linear spin on the spinner and then shows the dialog. dismiss and isShowing forward
 * to the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading HUD: a dialog with a spinner and a label. The spinner is made by setupStyle and placed
 * with the label by setupLayout; animationSpeed scales the spin and dimAmount the dim behind.
 */
public final class ProgressHud {
    public final Holder holder;
    /**
     * This value divides the one-second turn: 1 gives 1000 ms and 4 gives 250 ms. 0 throws
     * ArithmeticException in show, and values above 1000 give a duration of 0 ms.
     */
    public int animationSpeed = 1;
    /**
     * Defaults to 0, which leaves the area behind the dialog undimmed unless it is set before
     * show.
     */
    public float dimAmount;

    public ProgressHud(Context context) {
        this.holder = new Holder(context);
    }

    public static final class Holder extends Dialog {
        public View view;
        public final TextView label;

        public Holder(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The window background is transparent so that only the rounded panel from setupLayout
            // is visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            label = new TextView(context);
            label.setTextColor(Color.WHITE);
        }
    }

    public final void setupStyle() {
        holder.view = new ProgressBar(holder.getContext());
    }

    public final void setupBehavior() {
        // With cancelable off, Back and outside taps do not close the HUD; only dismiss does.
        holder.setCancelable(false);
    }

    public final void setLabel(String text) {
        holder.label.setText(text);
    }

    public final void setupLayout() {
        LinearLayout layout = new LinearLayout(holder.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // This is 20 dp in pixels, for example 40 at density 2. Half of it becomes the corner
        // radius.
        int pad = (int) (20 * holder.getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        // Black at an alpha of 0xCC, about 80% opacity.
        background.setColor(0xCC000000);
        background.setCornerRadius(pad / 2f);
        layout.setBackground(background);
        layout.addView(holder.view);
        layout.addView(holder.label);
        holder.setContentView(layout);
    }

    public final void show() {
        holder.getWindow().setDimAmount(dimAmount);
        RotateAnimation spin = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(1000 / animationSpeed);
        spin.setRepeatCount(RotateAnimation.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        holder.view.startAnimation(spin);
        holder.show();
    }

    public final void dismiss() {
        holder.dismiss();
    }

    public final boolean isShowing() {
        return holder.isShowing();
    }
}
