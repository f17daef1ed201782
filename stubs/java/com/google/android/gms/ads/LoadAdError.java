// Stand-in for the AdMob SDK's LoadAdError; not served here. The stand-ins only fail with code 3
// (no fill).
package com.google.android.gms.ads;

public final class LoadAdError {

    public static final int ERROR_CODE_NO_FILL = 3;

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
