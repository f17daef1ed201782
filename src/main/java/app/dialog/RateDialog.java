/*
 * Asks the user for a star rating. Each star carries a listener built with this dialog, and
 * rateApp dismisses the dialog, opens the app's store listing and stores the rating in private
 * preferences. onCreate inflates the layout, fills the stars one by one as a hint and starts a
 * fading finger hint. Star views exist only after onCreate, so nothing may touch them before the
 * dialog is created.
 */
package app.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.cardview.widget.CardView;

import app.ads.StarThreeListener;
import callbuttons.StarFiveListener;
import app.view.listeners.ActionClickListener;
import app.view.listeners.LinkClickListener;
import app.view.listeners.VideoClickListener;

import com.safedk.android.utils.Logger;

import mac.os.santa.claus.call.video.chat.audio.R;

public final class RateDialog extends AppCompatDialog {
    /**
     * Kept for launching the store page and reading preferences after the dialog is dismissed.
     */
    public final Context context;
    /**
     * Null until onCreate runs, because the layout is inflated there rather than in the
     * constructor.
     */
    public ImageView firstStar;
    public ImageView secondStar;
    public ImageView thirdStar;
    public ImageView fourthStar;
    public ImageView fifthStar;

    public RateDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
    }

    /**
     * Dismisses first, then opens the store listing, then saves the rating under the
     * RATE_DIALOG_VALUE key in the preferences file of the same name. apply() writes
     * asynchronously.
     */
    public final void rateApp(int rating) {
        try {
            dismiss();
            // If no app can handle the market URI, this call throws before the preference write,
            // so the catch block repeats that write.
            startActivityLogged(context, new Intent("android.intent.action.VIEW",
                    Uri.parse("market://details?id=mac.os.santa.claus.call.video.chat.audio")));
            SharedPreferences.Editor editor =
                    context.getSharedPreferences("RATE_DIALOG_VALUE", Context.MODE_PRIVATE).edit();
            editor.putInt("RATE_DIALOG_VALUE", rating);
            editor.apply();
        } catch (ActivityNotFoundException e) {
            // No store app available: open the store web page instead
            dismiss();
            // The fallback builds the web URL from the runtime package name, while the primary URI
            // uses a fixed id.
            String packageName = "http://play.google.com/store/apps/details?id=" + context.getPackageName();
            startActivityLogged(context, new Intent("android.intent.action.VIEW", Uri.parse(packageName)));
            SharedPreferences.Editor editor2 = context.getSharedPreferences("RATE_DIALOG_VALUE", Context.MODE_PRIVATE).edit();
            editor2.putInt("RATE_DIALOG_VALUE", rating);
            editor2.apply();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.rate_dialog);
        CardView cardView = (CardView) findViewById(R.id.cardview_conditions);
        this.firstStar = (ImageView) findViewById(R.id.star1);
        this.secondStar = (ImageView) findViewById(R.id.star2);
        this.thirdStar = (ImageView) findViewById(R.id.star3);
        this.fourthStar = (ImageView) findViewById(R.id.star4);
        this.fifthStar = (ImageView) findViewById(R.id.star5);
        // Each star's listener gets this dialog and an integer. The dialog does not itself map a
        // star to a rating here.
        this.firstStar.setOnClickListener(new VideoClickListener(this, 4));
        this.secondStar.setOnClickListener(new LinkClickListener(this, 4));
        this.thirdStar.setOnClickListener(new StarThreeListener(this, 4));
        this.fourthStar.setOnClickListener(new ActionClickListener(this, 2));
        this.fifthStar.setOnClickListener(new StarFiveListener(this, 6));
        // new Handler() binds to the looper of the calling thread, the UI thread in onCreate, so
        // the star updates run there.
        final Handler handler = new Handler();
        // Fills the stars one by one, every 350 ms
        handler.postDelayed(new Runnable() {
            public int count = 0;

            @Override
            public final void run() {
                // The first run happens 350 ms after posting. Runs 1 to 5 reschedule and fill star
                // 1 to 5, so star n turns solid at about n × 350 ms.
                int i = this.count + 1;
                this.count = i;
                if (i < 6) {
                    // The next run is posted before the star changes, so the 350 ms rhythm
                    // continues while this run finishes.
                    handler.postDelayed(this, 350);
                    if (this.count == 1) {
                        RateDialog.this.firstStar.setImageResource(R.drawable.ic_star_black_24dp);
                    }
                    if (this.count == 2) {
                        RateDialog.this.secondStar.setImageResource(R.drawable.ic_star_black_24dp);
                    }
                    if (this.count == 3) {
                        RateDialog.this.thirdStar.setImageResource(R.drawable.ic_star_black_24dp);
                    }
                    if (this.count == 4) {
                        RateDialog.this.fourthStar.setImageResource(R.drawable.ic_star_black_24dp);
                    }
                    if (this.count == 5) {
                        RateDialog.this.fifthStar.setImageResource(R.drawable.ic_star_black_24dp);
                    }
                    return;
                }
                // Run 6 posts nothing more. removeCallbacks also clears any stray pending copy,
                // which ends the sequence.
                handler.removeCallbacks(this);
            }
        }, 350);
        ImageView imageView = (ImageView) findViewById(R.id.finger);
        // The finger hint is hidden by default in the layout's terms and is turned on here.
        imageView.setVisibility(View.VISIBLE);
        Animation imageView1 = new AlphaAnimation(0.0f, 1.0f);
        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        imageView.setAnimation(imageView1);
        imageView.setAnimation(animation);
        // The fade-in lasts 250 ms.
        imageView1.setDuration(250);
        animation.setDuration(600);
        // A fresh animation has start offset 0, so the fade-out begins 0 + 800 + 600 = 1400 ms in
        // and lasts 600 ms.
        animation.setStartOffset((imageView1.getStartOffset() + 800) + 600);
        // Both fades are set to repeat without end.
        imageView1.setRepeatCount(Animation.INFINITE);
        animation.setRepeatCount(Animation.INFINITE);
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
    }

    /**
     * Logs a marker line before each launch. A null intent is skipped silently, and otherwise the
     * intent starts through the given context.
     */
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
