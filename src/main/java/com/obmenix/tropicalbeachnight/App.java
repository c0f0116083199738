/*
 * Initialises the wallpaper library when the app process starts. It supplies an ULWPInfo that
 * selects Wallpaper as the service, turns ads on and gives the two ad unit ids; every other answer
 * comes from the ULWPInfo defaults.
 */
package com.obmenix.tropicalbeachnight;

import android.app.Application;

import com.melvevel.ulwp.ULWP;
import com.melvevel.ulwp.ULWPInfo;

public class App extends Application
{
    @Override
    public void onCreate() {
        super.onCreate();

        // ULWP.init ignores repeat calls, so only the first call in the process takes effect.
        ULWP.init(getApplicationContext(), new ULWPInfo(this) {
            @Override
            public Class getWallpaperServiceClass() {
                return Wallpaper.class;
            }

            @Override
            public boolean displayAds() {
                return true;
            }

            @Override
            public String getInterstitialAdId() {
                return "ca-app-pub-0000000000000000/0000000000";
            }

            @Override
            public String getNativeAdId() {
                return "ca-app-pub-0000000000000000/1111111111";
            }
        });
    }
}
