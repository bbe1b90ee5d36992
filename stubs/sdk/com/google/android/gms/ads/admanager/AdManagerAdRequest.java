// Stand-in for Google Mobile Ads' AdManagerAdRequest: an ad request with nothing set.
package com.google.android.gms.ads.admanager;

public final class AdManagerAdRequest {

    public static final class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
