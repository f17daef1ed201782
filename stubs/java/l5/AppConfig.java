// Stand-in for the AIML interpreter's global configuration (no AIML library is served here).
package l5;

public final class AppConfig {

    /** The folder that holds bots/darkbot. */
    public static String basePath;

    /** The caller's name. */
    public static String configValue;
}
