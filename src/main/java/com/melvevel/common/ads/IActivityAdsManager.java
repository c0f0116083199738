package com.melvevel.common.ads;

import android.app.Activity;

/**
 * Ads of one activity, driven by its lifecycle and by the user's actions.
 */
public interface IActivityAdsManager {
    void onCreate(Activity activity, boolean b);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void onDestroy(Activity activity);
    void onUserAction(Activity activity);
    void showInterstitialAd(Activity activity, Runnable onAdClosed);
}
