package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The call settings in PREF_APP: the caller's name, the current and last call mode ("video" or
 * "audio"), the selected call's position in the list (-1 when none) and the calls unlocked by a
 * reward.
 */
public final class CallPreferences {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("PREF_APP", 0);
    }

    public static String getCallerName(Context context) {
        return prefs(context).getString("NAME_CALLING", "Santa");
    }

    public static String getMediaType(Context context) {
        return prefs(context).getString("MEDIA_TYPE", "video");
    }

    public static void setMediaType(Context context, String type) {
        prefs(context).edit().putString("MEDIA_TYPE", type).apply();
    }

    public static String getSavedMediaType(Context context) {
        return prefs(context).getString("SAVED_MEDIA_TYPE", "video");
    }

    public static void setSavedMediaType(Context context, String type) {
        prefs(context).edit().putString("SAVED_MEDIA_TYPE", type).apply();
    }

    /**
     * The selected call: its position in the list of the current mode, also its file name and
     * id on the server.
     */
    public static int getMediaIndex(Context context) {
        return prefs(context).getInt("MEDIA_INDEX", -1);
    }

    public static void setMediaIndex(Context context, int index) {
        prefs(context).edit().putInt("MEDIA_INDEX", index).apply();
    }

    /**
     * The unlocked calls as "mode/position", e.g. "video/3"; they stay unlocked after a restart.
     */
    public static Set<String> loadUnlockedCalls(Context context) {
        return new HashSet<>(prefs(context).getStringSet("UNLOCKED_CALLS", new HashSet<>()));
    }

    /**
     * Stores the unlocked calls with the selected call of the current mode added.
     */
    public static void saveUnlockedCalls(Context context, Set<String> unlocked) {
        unlocked.add(getMediaType(context) + "/" + getMediaIndex(context));
        prefs(context).edit().putStringSet("UNLOCKED_CALLS", unlocked).apply();
    }

    public static int loadRewardTotal(Context context) {
        return prefs(context).getInt("REWARD_TOTAL", 0);
    }

    /**
     * Stores the number of rewards earned, counting this one.
     */
    public static void saveRewardTotal(Context context, int total) {
        prefs(context).edit().putInt("REWARD_TOTAL", total + 1).apply();
    }
}
