// Stand-in for the Google Mobile Ads request (not served by a registry here; an ad service):
// an empty request that AdView.loadAd accepts and ignores.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
