/*
 * Application class that installs multidex support as its base context attaches, and runs a bridge
 * hook and a log line before the framework's own onCreate.
 */
package solnoren.chat.video.videocall.app;

import android.content.Context;
import android.support.multidex.MultiDex;

import androidx.multidex.MultiDexApplication;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class App extends MultiDexApplication {

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here because secondary dex files must be loaded before any class they contain
        // is used.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lmacosdev/chat/video/videocall/app/App;->onCreate()V");
        // The hook runs before super.onCreate(), so it takes effect ahead of the rest of
        // application startup.
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
    }
}
