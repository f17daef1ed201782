// Stand-in for the AIML interpreter's settings (no AIML library is served here).
package e5;

public abstract class Settings {

    /** Set before the bot is built; AppState reads it on every reply. */
    public static Settings instance;

    /** How deep <srai> may recurse before a reply gives up. */
    public abstract int maxSraiDepth();

    /** The reply when no category matches. */
    public abstract String defaultResponse();
}
