// Stand-in for Google Mobile Ads (play-services-ads), which cannot be served whole: there is no ad
// service to start; AdView shows no ads.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
