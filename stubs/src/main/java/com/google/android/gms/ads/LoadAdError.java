// Stand-in for Google Mobile Ads' load error (see MobileAds); the stand-in AdView never fails.
package com.google.android.gms.ads;

public final class LoadAdError {
    private LoadAdError() {
    }
}
