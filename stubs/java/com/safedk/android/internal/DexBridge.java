// Stand-in for the SafeDK SDK's DexBridge (its start-up hook); not served here. There is no SDK to
// start, so it does nothing.
package com.safedk.android.internal;

import android.content.Context;

public final class DexBridge {

    public static void appClassOnCreateBefore(Context context) {
    }
}
