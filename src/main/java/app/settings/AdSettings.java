package app.settings;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class AdSettings {
    /**
     * Whether the background music plays; SplashView loads it from PREF_APP "isMusicOn" and
     * MusicToggleListener keeps both in step.
     */
    public static boolean isMusicOn = true;

    /**
     * Stores the crypto key from data.json, as is, in the call's file.
     */
    public static void saveCryptoKey(Context context, String key, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        out.write(key.getBytes(StandardCharsets.UTF_8));
        out.close();
    }
}
