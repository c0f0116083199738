package com.melvevel.ulwp;

import com.melvevel.common.ads.IActivityAdsManager;
import com.melvevel.ulwp.settings.SettingsActivity;
import com.melvevel.ulwp.settings.SettingsManager;

/**
 * The wallpaper's settings screen, on the settings manager and ads that ULWP holds.
 */
public class ULWPSettingsActivity extends SettingsActivity
{
	@Override
	protected SettingsManager getSettingsManager()
	{
		return ULWP.getSettingsManager();
	}

	@Override
	protected IActivityAdsManager createAdsManager()
	{
		return ULWP.getInfo().createSettingsAdsManager();
	}

	@Override
	protected boolean displayAds()
	{
		return ULWP.getInfo().displayAds();
	}
}
