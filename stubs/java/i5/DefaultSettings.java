// Stand-in for the AIML interpreter's default settings (no AIML library is served here).
package i5;

import e5.Settings;

public final class DefaultSettings extends Settings {

    @Override
    public int maxSraiDepth() {
        return 16;
    }

    /** Empty, so ChatClickListener falls back to asking "UDC". */
    @Override
    public String defaultResponse() {
        return "";
    }
}
