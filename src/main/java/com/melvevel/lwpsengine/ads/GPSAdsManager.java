package com.melvevel.lwpsengine.ads;

import com.melvevel.unity.ads.UnityActivityAdsManager;

/**
 * Google Play services ads of the launcher and the settings screen. Only the interstitial shows:
 * no screen of the project has a place for a banner or a native ad.
 */
public class GPSAdsManager extends UnityActivityAdsManager {
    public GPSAdsManager(String bannerAdId, String interstitialAdId, String nativeAdId) {
        super(null, interstitialAdId);
    }
}
