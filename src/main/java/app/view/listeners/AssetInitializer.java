/*
 * Runs off the UI thread to prepare the chat screen. First it reads data.json from the cache
 * directory and fills the ChatView's ad networks, interstitial ids and app-ad list; any parse or
 * read error ends that step early and keeps the values already set. Next, if the bot directory is
 * missing, it copies the bundled darkbot assets into the cache. Last it sets static configuration,
 * creates the shared AppState and posts an empty Message to the handler. The message is sent only
 * after the AppState exists.
 */
package app.view.listeners;

import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;

import e5.Settings;
import i5.DefaultSettings;
import l5.AppConfig;
import l5.AppState;
import l5.FileStorage;
import app.model.AdEntry;
import app.settings.CallPreferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Objects;

import solnoren.chat.video.videocall.view.ChatView;

import org.json.JSONException;
import org.json.JSONObject;

public final class AssetInitializer implements Runnable {
    public final ChatView chatView;
    public final AssetManager assets;
    public final Handler handler;

    @Override
    public final void run() {
        ChatView view = this.chatView;
        AssetManager assets = this.assets;
        Handler handler = this.handler;
        Objects.requireNonNull(view);
        // Whether this directory already exists decides whether the asset copy below runs.
        File dir = new File(view.getCacheDir().toString() + "/video_call/bots/darkbot");
        String appsKey = "apps";
        String appsAdsKey = "json_apps_ads";
        String line;
        String adId = "admob_intersial";
        String networkKey = "network";
        String adNetwork = "applovin", iSKey = "iron_source_key";
        try {
            StringBuilder sb = new StringBuilder();
            // A missing or unreadable file throws IOException, caught below, so no ad field is
            // set. Lines are joined without newlines before parsing.
            FileInputStream fis = new FileInputStream(new File(view.getCacheDir(), "data.json"));
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis, StandardCharsets.UTF_8));
            while (true) {
                line = reader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
            }
            reader.close();
            JSONObject jsonObject = new JSONObject(sb.toString());
            if (jsonObject.has(networkKey)) {
                // The network value is a comma list with whitespace stripped from each item, e.g.
                // "admob, applovin" adds "admob" and "applovin"; the empty items made by ",," are
                // skipped.
                for (String network : jsonObject.getString(networkKey).split(",")) {
                    if (!network.isEmpty()) {
                        view.adNetworks.add(network.replaceAll("\\s+", ""));
                    }
                }
            }
            String admobKey = "admob";
            // The AdMob id is set only when "admob" is listed and the id key is present.
            if (!(view.adNetworks == null || view.adNetworks.isEmpty() || !view.adNetworks.contains(admobKey) || !jsonObject.has(adId))) {
                view.admobInterstitialId = jsonObject.getString(adId);
            }
            // The key must contain an underscore, and the second underscore-separated piece is
            // used. For example "a_b" gives "b", while "a_" splits to one piece and sets nothing.
            if (!(view.adNetworks == null || !view.adNetworks.contains(adNetwork) || !jsonObject.has(iSKey) || !jsonObject.getString(iSKey).contains("_"))) {
                String[] key = jsonObject.getString(iSKey).split("_");
                if (key.length > 1) {
                    view.maxInterstitialId = key[1];
                }
            }
            if (view.adNetworks != null && !view.adNetworks.isEmpty() && view.adNetworks.contains(appsKey) && jsonObject.has(appsAdsKey)) {
                // Entries are separated by ",," and each entry holds two comma-separated parts.
                // "x,y,,z,w" becomes AdEntry("y", "x") and AdEntry("w", "z"), with the parts
                // swapped and whitespace removed. The list is replaced, not appended to.
                String[] api = jsonObject.getString(appsAdsKey).split(",,");
                view.appAds = new ArrayList<>();
                for (String entry : api) {
                    if (!entry.isEmpty()) {
                        String[] parts = entry.split(",");
                        view.appAds.add(new AdEntry(parts[1].replaceAll("\\s+", ""), parts[0].replaceAll("\\s+", "")));
                    }
                }
            }
        } catch (IOException | JSONException | ArrayIndexOutOfBoundsException e) {
            // An apps-ads entry without a comma ends parsing; the entries before it stay.
        }
        // Copy the bundled bot files into the cache on first run
        if (!(dir.exists() || !dir.mkdirs())) {
            // Reached only when the directory was absent and has just been created; an existing
            // directory skips copying even if files inside it are missing.
            try {
                // Each name under darkbot is treated as a subfolder whose files are copied one
                // level deep.
                for (String folder : assets.list("darkbot")) {
                    File file = new File(dir.getPath() + "/" + folder);
                    // A subfolder's files are copied only when mkdirs creates it, so a subfolder
                    // that already exists is skipped.
                    if (file.mkdirs()) {
                        for (String fileName : assets.list("darkbot/" + folder)) {
                            if (!new File(dir.getPath() + "/" + folder + "/" + fileName).exists()) {
                                InputStream in = assets.open("darkbot/" + folder + "/" + fileName);
                                OutputStream out = new FileOutputStream(dir.getPath() + "/" + folder + "/" + fileName);
                                // Copies in 1 KB chunks until read returns -1, writing only the
                                // count read so the last partial chunk is not padded.
                                byte[] buff = new byte[1024];
                                while (true) {
                                    int read = in.read(buff);
                                    if (read == -1) {
                                        break;
                                    }
                                    out.write(buff, 0, read);
                                }
                                in.close();
                                out.flush();
                                out.close();
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // A copy error stops the remaining copies, and setup below still runs.
                e.printStackTrace();
            } catch (NullPointerException e) {
            }
        }
        // These static values are set whether or not parsing and copying succeeded.
        AppConfig.basePath = view.getCacheDir().toString() + "/video_call";
        AppConfig.configValue = CallPreferences.getCallerName(view);
        Settings.instance = new DefaultSettings();
        FileStorage fs = new FileStorage(AppConfig.basePath);
        // The AppState reads from the base path, under which the darkbot files were copied.
        ChatView.chatBot = new AppState(fs);
        // The empty message tells the handler's thread that setup is done and ChatView.chatBot is
        // set.
        handler.sendMessage(new Message());
    }

    public AssetInitializer(ChatView view, AssetManager assetManager, Handler handler) {
        this.chatView = view;
        this.assets = assetManager;
        this.handler = handler;
    }
}
