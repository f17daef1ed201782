/*
 * Startup screen that checks a stored privacy flag, downloads a JSON data file into the cache
 * directory while a progress dialog shows, and then hands off to GameView. While the flag is
 * unset, a privacy dialog appears instead of the download. The download callback opens the next
 * screen on error, and on success only if data.json was actually written; otherwise it shows a
 * reusable retry dialog. openGameScreen copies and resets a few preferences before starting
 * GameView and finishing the splash.
 */
package solnoren.chat.video.videocall.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.safedk.android.utils.Logger;

import logging.DownloadLogger;

import java.io.File;

import mac.os.santa.claus.call.video.chat.audio.R;

import app.dialog.ProgressHud;
import app.download.HttpConnection;

import n6.DownloadDefaults;
import downloadconfig.DownloadInit;

import app.download2.DownloadRequest;
import app.download2.DownloadTask;

import j6.DownloadListener;

import app.ads.MenuClickListener;

import app.settings.AdSettings;
import app.settings.CallPreferences;

import animation.AnimationType;
import animation.ViewAnimate;

import app.view.listeners.VideoClickListener;

import app.dialog.ConnectionCheckDialog;
import app.dialog.PrivacyDialog;

public class SplashView extends AppCompatActivity {
	public PrivacyDialog privacyDialog;
	public ConnectionCheckDialog retryDialog;
	public ProgressHud loadingDialog;
	
	public final void downloadData() {
		if (loadingDialog == null) {
			ProgressHud adControllerGenerateLoadingDialog = new ProgressHud(this);
			adControllerGenerateLoadingDialog.setupStyle();
			adControllerGenerateLoadingDialog.setupBehavior();
			adControllerGenerateLoadingDialog.setLabel("DOWNLOADING DATA");
			adControllerGenerateLoadingDialog.setupLayout();
			adControllerGenerateLoadingDialog.animationSpeed = 2;
			adControllerGenerateLoadingDialog.dimAmount = 0.5f;
			loadingDialog = adControllerGenerateLoadingDialog;
			// The rubber-band animation (1000 ms, after a 100 ms delay) runs only when the
			// dialog's holder already has a view, and only the first time the dialog is built,
			// since later calls reuse loadingDialog.
			if (loadingDialog.holder.view != null) {
				ViewAnimate.AnimatorBuilder animatorBuilder = new ViewAnimate.AnimatorBuilder(
						AnimationType.RubberBand);
				animatorBuilder.duration = 1000L;
				animatorBuilder.delay = 100L;
				animatorBuilder.animate(loadingDialog.holder.view);
			}
		}
		HttpConnection httpConnection = new HttpConnection();
		DownloadDefaults downloadDefaults = DownloadDefaults.instance;
		// Timeouts of 15000 ms (15 seconds), the user agent, the client and the logger go on the
		// shared DownloadDefaults instance, so they stay set for any later use of it. They are all
		// assigned before DownloadInit.init() is called.
		downloadDefaults.readTimeout = 15000;
		downloadDefaults.connectTimeout = 15000;
		downloadDefaults.userAgent = "PRDownloader";
		downloadDefaults.httpClient = httpConnection;
		downloadDefaults.downloadLogger = new DownloadLogger();
		DownloadInit.init();
		// If showing the dialog throws, a toast reports it and the download below still starts.
		try {
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		} catch (Exception e2) {
			Toast.makeText(this, "ERROR LOAD DATA", Toast.LENGTH_LONG).show();
		}
		// The URL is the SERVER_URL preference, or the built-in default, followed by a fixed path.
		// The result is saved as data.json in the cache directory, which is where onSuccess looks
		// for it.
		DownloadRequest downloadRequest = new DownloadRequest(getSharedPreferences("PREF_APP", 0).getString("SERVER_URL", "https://203.0.113.10") + "/api/YOUR_API_KEY/app/31",
				getCacheDir().getPath(), "data.json");
		new DownloadTask(downloadRequest).start(new DownloadListener() {
			@Override
			public final void onError() {
				// A failed download still moves on to GameView once the dialog is closed.
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				openGameScreen();
			}

			@Override
			public final void onSuccess() {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				// Success alone is not enough: data.json must exist in the cache directory.
				// Otherwise the retry dialog is built once, kept in retryDialog, and shown again
				// on later successes.
				if (new File(getCacheDir(), "data.json").exists()) {
					openGameScreen();
					return;
				}
				if (retryDialog == null) {
					retryDialog = new ConnectionCheckDialog(SplashView.this);
					retryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					retryDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
					retryDialog.retryButton.setOnClickListener(new VideoClickListener(SplashView.this, 3));
				}
				retryDialog.show();
			}
		});
	}

	public final void openGameScreen() {
		AdSettings.isMusicOn = getSharedPreferences("PREF_APP", 0)
				.getBoolean("isMusicOn", true);
		// The rate-dialog showing flag is cleared only while RATE_DIALOG_VALUE is below 4. For
		// example, a stored 3 clears it, while 4 or more leaves it as it is.
		if (getSharedPreferences("RATE_DIALOG_VALUE", 0)
				.getInt("RATE_DIALOG_VALUE", 0) < 4) {
			SharedPreferences sharedPrefs = getSharedPreferences("RATE_DIALOG_IS_SHOWING", 0);
			SharedPreferences.Editor edit = sharedPrefs.edit();
			edit.putBoolean("RATE_DIALOG_IS_SHOWING", false);
			edit.apply();
		}
		Intent intent = new Intent(this, GameView.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivitySafely(this, intent);
		// finish() removes the splash, so going back from GameView does not return here.
		finish();
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash_layout);
		SharedPreferences.Editor edit = getSharedPreferences("PREF_APP", 0).edit();
		// Each start clears FILE_WATCH_AD and sets the media index to 0; VideoView.loadCryptoKey
		// only prepares its file when that index is 0.
		edit.remove("FILE_WATCH_AD").apply();
		CallPreferences.setMediaIndex(this, 0);
		// Until SHOW_PRIVACY_PREF is true, the privacy dialog is shown in place of the download.
		// The download starts here directly only when the flag is already set.
		if (!getSharedPreferences("PREF_APP", 0)
				.getBoolean("SHOW_PRIVACY_PREF", false)) {
			privacyDialog = new PrivacyDialog(this);
			privacyDialog.getWindow()
					.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			privacyDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
			privacyDialog.agreeButton.setOnClickListener(new MenuClickListener(this, 3));
			privacyDialog.show();
		} else {
			downloadData();
		}
	}

	/**
	 * Same as SettingView.startActivitySafely: it logs a fixed line, ignores a null intent, and
	 * otherwise starts the intent.
	 */
	public static void startActivitySafely(Context context, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		context.startActivity(intent);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onResume() {
		super.onResume();
	}
}
