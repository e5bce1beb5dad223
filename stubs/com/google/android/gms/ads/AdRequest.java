// Stand-in for the ad service (Google Mobile Ads), which no registry here serves. No ad is served.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
