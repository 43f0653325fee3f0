// Stand-in for Google Mobile Ads' banner view (see MobileAds): a plain grey box of the banner size
// that shows no ad and fetches nothing; loadAd reports "loaded" to its listener on the next loop.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdSize adSize = AdSize.BANNER;
    private String adUnitId;
    private AdListener adListener;
    private final Runnable reportLoaded = () -> {
        if (adListener != null) adListener.onAdLoaded();
    };

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /**
     * Google Mobile Ads throws IllegalStateException when the ad size is set a second time; this
     * stub replaces the size and lays the view out again.
     */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        post(reportLoaded);
    }

    /**
     * Both resume and pause are empty here, while Google Mobile Ads resumes and pauses the ad's
     * refreshing.
     */
    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        removeCallbacks(reportLoaded);
        adListener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(adSize.getWidth() * density), widthMeasureSpec),
                resolveSize(Math.round(adSize.getHeight() * density), heightMeasureSpec));
    }
}
