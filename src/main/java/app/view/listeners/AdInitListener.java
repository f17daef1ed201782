/*
 * Receives the completion callback of mobile ads initialization and ignores the status; a single
 * shared instance is exposed as INSTANCE.
 */
package app.view.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener implements OnInitializationCompleteListener {

	public static final AdInitListener INSTANCE = new AdInitListener();


	@Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
