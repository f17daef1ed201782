// Stand-in for the AIML interpreter's debug switch (no AIML library is served here).
package e3;

public final class DebugFlags {

    /** When set, AppState adds each matched category to AppState.traceText. */
    public static boolean enabled;
}
