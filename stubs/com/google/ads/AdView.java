// Stand-in for the old AdMob SDK (not served by any registry): an empty banner-sized view. It
// shows no ad and calls nothing outside this app.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
    private final AdSize mAdSize;

    public AdView(Activity pActivity, AdSize pAdSize, String pAdUnitId) {
        super(pActivity);
        mAdSize = pAdSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (mAdSize.getWidth() * density), widthMeasureSpec),
                resolveSize((int) (mAdSize.getHeight() * density), heightMeasureSpec));
    }

    /** The ad service is not part of this build: the request is dropped and the banner stays empty. */
    public void loadAd(AdRequest pRequest) {
    }

    /** No ad was loaded, so there is nothing to release. */
    public void destroy() {
    }
}
