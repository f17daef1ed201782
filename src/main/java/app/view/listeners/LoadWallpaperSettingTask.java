/*
 * Reads the cached data.json file from the home activity's cache directory. When the file holds a
 * "wallpapers" entry, its value is parsed as an integer into the activity's index field. Whatever
 * the outcome, a ShowResultTask carrying the activity, the progress hud and mode 3 is then posted
 * to the given handler.
 */
package app.view.listeners;

import android.os.Handler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import solnoren.chat.video.videocall.view.HomeActivity;

import org.json.JSONException;
import org.json.JSONObject;
import app.dialog.ProgressHud;

public final class LoadWallpaperSettingTask implements Runnable {

	public final HomeActivity activity;
	public final Handler handler;
	public final ProgressHud callback;

	public LoadWallpaperSettingTask(HomeActivity activity, Handler handler, ProgressHud callback) {
		this.activity = activity;
		this.handler = handler;
		this.callback = callback;
	}

	@Override
	public final void run() {
		HomeActivity homeActivity = this.activity;
		Handler handler = this.handler;
		ProgressHud callback = this.callback;
		Objects.requireNonNull(homeActivity);
		try {
			FileInputStream inputStream = new FileInputStream(new File(homeActivity.getCacheDir(), "data.json"));
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			// Lines are joined without separators, which JSON tolerates because line breaks only
			// separate tokens.
			while (true) {
				String line = bufferedReader.readLine();
				if (line == null) {
					break;
				}
				sb.append(line);
			}
			bufferedReader.close();
			JSONObject jsonObject = new JSONObject(sb.toString());
			if (jsonObject.has("wallpapers")) {
				// The value is read as a string and parsed, so "3" gives 3. A non-numeric value
				// throws NumberFormatException and leaves index unchanged.
				homeActivity.index = Integer.parseInt(jsonObject.getString("wallpapers"));
			}
		} catch (IOException | JSONException | NumberFormatException ignored) {
		}


		handler.post(new ShowResultTask(homeActivity, callback, 3));
	}
}
