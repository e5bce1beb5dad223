// Stand-in for the ad service (Google Mobile Ads), which no registry here serves. No ad is served.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
