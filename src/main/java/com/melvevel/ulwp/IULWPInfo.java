/*
 * Lets an app tell the wallpaper library which service and settings classes to use, where its
 * settings XML lives, whether ads show and how ads managers are built.
 */
package com.melvevel.ulwp;

import com.melvevel.common.ads.IActivityAdsManager;

public interface IULWPInfo
{
    public Class getWallpaperServiceClass();
    public Class getSettingsActivityClass();
    public Class[] getSettingsTypes();
    public String getSettingsFilePath();
    public boolean displayAds();
    public IActivityAdsManager createLauncherAdsManager();
    public IActivityAdsManager createSettingsAdsManager();
    public IActivityAdsManager createUnityActivityAdsManager();
}
