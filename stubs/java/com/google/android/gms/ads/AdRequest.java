// Stand-in for the AdMob SDK's AdRequest; not served here. It carries nothing: no network.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
