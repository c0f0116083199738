/*
 * Runs the wallpaper's full-screen player activity and ties an ads manager from ULWP's info to its
 * lifecycle. The last created activity is kept in a static field. The static methods use it to
 * show an interstitial or report a user action on the UI thread, whichever thread calls them, and
 * only when the info says ads are shown.
 */
package com.melvevel.ulwp;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.melvevel.common.ads.IActivityAdsManager;
import com.lostpolygon.unity.livewallpaper.activities.LiveWallpaperCompatibleUnityPlayerActivity;

public class ULWPApplicationActivity extends LiveWallpaperCompatibleUnityPlayerActivity
{
    protected static ULWPApplicationActivity instance;
    protected IActivityAdsManager adsManager;

    protected boolean displayAds()
    {
        return ULWP.getInfo().displayAds();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Window features and flags are set ahead of super.onCreate, since a feature request must
        // come before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        instance = this;
        // ULWP.init must have run before this, since the info it stored supplies the manager.
        adsManager = ULWP.getInfo().createUnityActivityAdsManager();
        adsManager.onCreate(this, false);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        adsManager.onResume(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        adsManager.onPause(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        adsManager.onDestroy(this);
    }

    /**
     * An activity must have been created first; instance is only ever reassigned, so after
     * onDestroy it still refers to the last activity.
     */
    public static void showInterstitalAd()
    {
        if (instance.displayAds())
        {
            instance.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    instance.adsManager.showInterstitialAd(instance, null);
                }
            });
        }
    }

    public static void onUserAction()
    {
        if (instance.displayAds())
        {
            instance.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    instance.adsManager.onUserAction(instance);
                }
            });
        }
    }
}
