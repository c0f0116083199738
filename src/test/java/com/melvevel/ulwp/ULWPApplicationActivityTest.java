/*
 * Robolectric tests of the launcher activity and the application info. They build the activity,
 * reach its ads manager through the adsManager field, and count interstitial openings with a
 * listener. Both activity static calls, showInterstitalAd and onUserAction, are driven as an
 * outside caller would drive them. Time is moved only through Robolectric's clock.
 */
package com.melvevel.ulwp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.melvevel.common.ads.IActivityAdsManager;
import com.melvevel.lwpsengine.ads.GPSAdsManager;
import com.melvevel.unity.ads.UnityActivityAdsManager;
import com.obmenix.tropicalbeachnight.Wallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

/** The ads managers read the time through Robolectric's clock, which starts near 0. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.melvevel.unity.ads")
public class ULWPApplicationActivityTest {
    /**
     * Counts onAdOpened calls. Each test gets a new instance, so the count starts at 0.
     */
    private int opened;

    private UnityActivityAdsManager launch() {
        // The clock starts near 0, and the tests expect at most one interstitial per minute.
        // Moving the clock 61 seconds first puts a full minute behind the first show.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        ULWPApplicationActivity activity = Robolectric.buildActivity(ULWPApplicationActivity.class).setup().get();
        UnityActivityAdsManager ads = (UnityActivityAdsManager) activity.adsManager;
        ads.setInterstitialAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                opened++;
            }
        });
        return ads;
    }

    @Test
    public void launcherIsFullscreenWithoutTitleAndHasLoadedAnAd() throws Exception {
        ULWPApplicationActivity activity = Robolectric.buildActivity(ULWPApplicationActivity.class).setup().get();
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        UnityActivityAdsManager ads = (UnityActivityAdsManager) activity.adsManager;
        assertEquals(UnityActivityAdsManager.EInterstitialAdState.LOADED, ads.getInterstitialAdState());
        // The field has no getter, so it is read by reflection. The check is that the launcher
        // uses the interstitial id from ULWPInfo.
        Field id = UnityActivityAdsManager.class.getDeclaredField("interstitialAdId");
        id.setAccessible(true);
        assertEquals(((ULWPInfo) ULWP.getInfo()).getInterstitialAdId(), id.get(ads));
    }

    @Test
    public void unityShowsAnInterstitialAtMostOncePerMinute() throws Exception {
        UnityActivityAdsManager ads = launch();
        // The show is asked from another thread. After the join, nothing has opened yet. The ad
        // opens only when the main looper runs the queued work at 356.
        Thread unity = new Thread(ULWPApplicationActivity::showInterstitalAd);
        unity.start();
        unity.join();
        assertEquals(0, opened);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, opened);
        // After a show the state is back to LOADED, so the next ad is already loaded.
        assertEquals(UnityActivityAdsManager.EInterstitialAdState.LOADED, ads.getInterstitialAdState());

        // Within the same minute, neither a direct show nor a user action opens a second ad. After
        // another 61 seconds, a user action alone opens one.
        ULWPApplicationActivity.showInterstitalAd();
        ULWPApplicationActivity.onUserAction();
        assertEquals(1, opened);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        ULWPApplicationActivity.onUserAction();
        assertEquals(2, opened);
    }

    @Test
    public void withoutAdsUnityCallsShowNothing() {
        // With displayAds false, the launcher gets a manager that shows nothing, even though ad
        // ids are given.
        ULWP.setInfo(new ULWPInfo(RuntimeEnvironment.getApplication()) {
            @Override
            public boolean displayAds() {
                return false;
            }

            @Override
            public String getInterstitialAdId() {
                return "interstitial";
            }

            @Override
            public String getNativeAdId() {
                return "native";
            }
        });
        launch();
        ULWPApplicationActivity.showInterstitalAd();
        ULWPApplicationActivity.onUserAction();
        assertEquals(0, opened);
    }

    @Test
    public void infoAnswersWhatUnityAndAndroidAsk() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        IULWPInfo info = ULWP.getInfo();
        assertEquals(ULWPSettingsActivity.class, info.getSettingsActivityClass());
        assertEquals(Wallpaper.class, info.getWallpaperServiceClass());
        app.getAssets().open(info.getSettingsFilePath()).close();
        IActivityAdsManager launcherAds = info.createLauncherAdsManager();
        assertTrue(launcherAds instanceof GPSAdsManager);
        // Each call makes a new manager, so no two activities share one.
        assertNotSame(launcherAds, info.createLauncherAdsManager());

        // A second init with a null second argument leaves the installed info in place.
        ULWP.init(app, null);
        assertSame(info, ULWP.getInfo());
    }
}
