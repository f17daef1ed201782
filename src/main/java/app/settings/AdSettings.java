package app.settings;

import android.content.Context;

import java.io.File;

public final class AdSettings {
    /**
     * Whether the background music plays; SplashView loads it from PREF_APP "isMusicOn" and
     * MusicToggleListener keeps both in step.
     */
    public static boolean isMusicOn = true;

    /**
     * Stores the crypto key from data.json, as is, in PREF_APP "crypto_key". The call's file is
     * left alone: every call is downloaded from the server and nothing is decoded into it.
     */
    public static void saveCryptoKey(Context context, String key, File file) {
        context.getSharedPreferences("PREF_APP", 0).edit().putString("crypto_key", key).apply();
    }
}
