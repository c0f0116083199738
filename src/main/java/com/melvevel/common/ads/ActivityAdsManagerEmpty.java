package com.melvevel.common.ads;

import android.app.Activity;

/**
 * The manager when there are no ads: nothing shows, so a caller's continuation runs at once.
 */
public class ActivityAdsManagerEmpty implements IActivityAdsManager {
    @Override
    public void onCreate(Activity activity, boolean b) {}

    @Override
    public void onResume(Activity activity) {}

    @Override
    public void onPause(Activity activity) {}

    @Override
    public void onDestroy(Activity activity) {}

    @Override
    public void onUserAction(Activity activity) {}

    @Override
    public void showInterstitialAd(Activity activity, Runnable onAdClosed) {
        if(onAdClosed != null) {
            onAdClosed.run();
        }
    }
}
