/*
 * Tests the interstitial flow of the ads manager on its own, with no screen around it. The manager
 * is built with a null first argument and an interstitial id. events records openings and
 * continuations in the order they happen, so the tests check order as well as count.
 */
package com.melvevel.unity.ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.melvevel.unity.ads.UnityActivityAdsManager.EInterstitialAdState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The manager reads the time through Robolectric's clock, which starts near 0. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.melvevel.unity.ads")
public class UnityActivityAdsManagerTest {
    private final List<String> events = new ArrayList<>();
    /**
     * A new manager for each test instance, so no state carries from one test to the next.
     */
    private final UnityActivityAdsManager manager = new UnityActivityAdsManager(null, "interstitial");

    private void start() {
        // Moving the clock 61 seconds puts a full minute behind the first show. onCreate then
        // starts loading the interstitial for a bare activity that is never started.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        manager.setInterstitialAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                events.add("opened");
            }
        });
        manager.onCreate(Robolectric.buildActivity(Activity.class).get(), false);
    }

    @Test
    public void continuationRunsAtOnceWithoutAnAdAndAfterTheAdClosesWithOne() {
        // Before onCreate there is no ad, so the continuation runs at once. After start, the ad
        // opens first, the continuation runs once the ad closes, and a next ad is already loaded.
        manager.showInterstitialAd(null, () -> events.add("continued"));
        assertEquals(List.of("continued"), events);

        start();
        events.clear();
        manager.showInterstitialAd(null, () -> events.add("continued"));
        assertEquals(List.of("opened", "continued"), events);
        assertEquals(EInterstitialAdState.LOADED, manager.getInterstitialAdState());
    }

    @Test
    public void failedLoadIsAskedAgainOnTheNextShowOnlyWithAutoRetry() {
        start();
        // Calls the load listener directly with error code 3 to make the state ERROR without a
        // real failure.
        manager.interstitialAd.getAdListener().onAdFailedToLoad(3);
        assertEquals(EInterstitialAdState.ERROR, manager.getInterstitialAdState());

        // With auto retry off, a show leaves the state at ERROR.
        manager.setInterstitialAdAutoretryOnLoadFailed(false);
        manager.showInterstitialAd();
        assertEquals(EInterstitialAdState.ERROR, manager.getInterstitialAdState());

        // With auto retry on, the show asks for a new load instead of opening an ad, so no event
        // is recorded.
        manager.setInterstitialAdAutoretryOnLoadFailed(true);
        manager.showInterstitialAd();
        assertEquals(EInterstitialAdState.LOADED, manager.getInterstitialAdState());
        assertEquals(List.of(), events);
    }
}
