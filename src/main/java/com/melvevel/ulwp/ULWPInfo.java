/*
 * Gives default answers for IULWPInfo, so an app only supplies its two ad unit ids and overrides
 * what differs. Settings come from the ulwp.settings.xml asset with no extra XML types, and each
 * factory call builds a new ads manager from those ids.
 */
package com.melvevel.ulwp;

import android.content.Context;

import com.melvevel.common.ads.IActivityAdsManager;
import com.melvevel.lwpsengine.ads.GPSAdsManager;
import com.melvevel.unity.ads.UnityActivityAdsManager;

public abstract class ULWPInfo implements IULWPInfo
{
    protected Context context;

    public ULWPInfo(Context context)
    {
        this.context = context;
    }

    public String getSettingsFilePath()
    {
        return "ulwp.settings.xml";
    }

    public Class getSettingsActivityClass()
    {
        return ULWPSettingsActivity.class;
    }

    public Class getWallpaperServiceClass()
    {
        return ULWPWallpaperService.class;
    }

    /**
     * Null makes SettingsXmlReader process only its built-in annotated classes.
     */
    public Class[] getSettingsTypes()
    {
        return null;
    }

    public IActivityAdsManager createLauncherAdsManager()
    {
        return new GPSAdsManager(null, getInterstitialAdId(), getNativeAdId());
    }

    public IActivityAdsManager createSettingsAdsManager()
    {
        return  new GPSAdsManager(null, getInterstitialAdId(), getNativeAdId());
    }

    @Override
    public IActivityAdsManager createUnityActivityAdsManager()
    {
        // Unlike the other two factories, this one gets the stored context and only the
        // interstitial id.
        return new UnityActivityAdsManager(context, getInterstitialAdId());
    }

    public abstract String getInterstitialAdId();

    public abstract String getNativeAdId();
}
