/*
 * Manages one interstitial ad for an activity: it creates the ad in onCreate, loads it, and shows
 * it on request no more often than a minimum period. The inner listener is attached to the ad and
 * moves interstitialAdState as the ad library reports loading, failure and closing. It then
 * forwards each event to an optional outside listener. showInterstitialAd shows only a loaded ad;
 * otherwise it runs the caller's closing action at once, so callers continue either way. With
 * autoprepare on, a fresh load starts after creation and after each close.
 */
package com.melvevel.unity.ads;

import android.app.Activity;
import android.content.Context;

import com.melvevel.common.ads.IActivityAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class UnityActivityAdsManager implements IActivityAdsManager {
    protected static final String[] testDevicesIDs = new String[] {
            "YOUR_TEST_DEVICE_ID"
    };

    /**
     * IS_NULL until onCreate creates the ad and NOT_PREPARED right after. Loading sets IS_LOADING,
     * LOADED or ERROR, and a display sets IS_SHOWING and then SHOWED.
     */
    public enum EInterstitialAdState {
        IS_NULL, NOT_PREPARED, IS_LOADING, LOADED, IS_SHOWING, SHOWED, ERROR
    }

    protected class InterstitialAdListener extends AdListener {
        /**
         * Set for each show by showInterstitialAd; it runs when that ad closes, before the outside
         * listener is told.
         */
        protected Runnable onAdClosedAction = null;

        public void setOnAdClosedAction(
                Runnable onAdClosed) {
            this.onAdClosedAction = onAdClosed;
        }

        public void onAdOpened() {
            if(getInterstitialAdListener() != null) {
                getInterstitialAdListener().onAdOpened();
            }
        };
        public void onAdLeftApplication(){
            if(getInterstitialAdListener() != null) {
                getInterstitialAdListener().onAdLeftApplication();
            }
        }
        public void onAdLoaded(){
            interstitialAdState = EInterstitialAdState.LOADED;
            if(getInterstitialAdListener() != null) {
                getInterstitialAdListener().onAdLoaded();
            }
        }
        public void onAdFailedToLoad(int errorCode){
            interstitialAdState = EInterstitialAdState.ERROR;
            if(getInterstitialAdListener() != null) {
                getInterstitialAdListener().onAdFailedToLoad(errorCode);
            }
        }
        /**
         * Reloading here prepares the next ad. With autoprepare on, the state becomes IS_LOADING.
         * Otherwise it stays SHOWED, and canShowInterstitialAd returns false until something loads
         * again.
         */
        public void onAdClosed(){
            interstitialAdState = EInterstitialAdState.SHOWED;

            if(interstitialAdAutoprepare) {
                loadInterstitialAd();
            }

            if(this.onAdClosedAction != null) {
                this.onAdClosedAction.run();
            }

            if(getInterstitialAdListener() != null) {
                getInterstitialAdListener().onAdClosed();
            }
        }
    }

    protected String                   interstitialAdId;
    protected PublisherInterstitialAd  interstitialAd;
    protected EInterstitialAdState     interstitialAdState;
    protected boolean                  interstitialAdAutoprepare = true;
    protected boolean                  interstitialAdAutoretryOnLoadFailed  = true;
    protected AdListener               interstitialAdListener;
    /**
     * Epoch milliseconds of the last show; 0 means never, so the first show is not held back by
     * the period.
     */
    protected long                     interstitialAdShowTime       = 0;
    /**
     * Minimum gap between shows, in milliseconds; the default is one minute.
     */
    protected long                     interstitialAdMinDisplayPeriod  = 60000;


    public UnityActivityAdsManager(Context context, String interstitialAdId) {
        this.interstitialAdState = EInterstitialAdState.IS_NULL;
        this.interstitialAdId = interstitialAdId;
    }

    public void loadInterstitialAd() {
        // Skipped before onCreate has made the ad and while an ad is on screen.
        if(this.interstitialAd != null && this.interstitialAdState != EInterstitialAdState.IS_SHOWING) {
            this.interstitialAdState = EInterstitialAdState.IS_LOADING;
            this.interstitialAd.loadAd(createInterstitialAdRequest());
        }
    }

    protected PublisherAdRequest createInterstitialAdRequest() {
        // Create ad request.
        PublisherAdRequest.Builder adRequestBuilder = new PublisherAdRequest.Builder();

        for(String deviceId: testDevicesIDs) {
            adRequestBuilder.addTestDevice(deviceId);
        }

        return adRequestBuilder.build();
    }

    protected long now() { return System.currentTimeMillis();}

    /**
     * Needs a loaded ad and strictly more than the minimum period since the last show. With a
     * 60000 period and a show at 100000, a call at 160000 gives false and one at 160001 gives
     * true.
     */
    public boolean canShowInterstitialAd() {
        return getInterstitialAdState() == EInterstitialAdState.LOADED &&
               now() - this.interstitialAdShowTime > interstitialAdMinDisplayPeriod;
    }

    public void showInterstitialAd() {
        showInterstitialAd(null);
    }

    public void showInterstitialAd(Runnable onAdClosed) {
        if(canShowInterstitialAd()) {
            // The time is taken when showing starts, so the period counts from the start of a
            // display, not its end.
            this.interstitialAdShowTime = now();
            ((InterstitialAdListener) this.interstitialAd.getAdListener()).setOnAdClosedAction(onAdClosed);
            this.interstitialAdState = EInterstitialAdState.IS_SHOWING;
            this.interstitialAd.show();
        } else {
            // A failed load is retried only on a later show request, not from onAdFailedToLoad
            // itself.
            if (interstitialAdState == EInterstitialAdState.ERROR && isInterstitialAdAutoretryOnLoadFailed()) {
                loadInterstitialAd();
            }

            // Runs synchronously here, whereas on the show path it runs later, from onAdClosed.
            if(onAdClosed!=null) {
                onAdClosed.run();
            }
        }
    }

    public long getInterstitialAdMinDisplayPeriod() {
        return interstitialAdMinDisplayPeriod;
    }

    public void setInterstitialAdMinDisplayPeriod(long interstitialAdMinDisplayPeriod) {
        this.interstitialAdMinDisplayPeriod = interstitialAdMinDisplayPeriod;
    }

    public EInterstitialAdState getInterstitialAdState() {
        return interstitialAdState;
    }

    public boolean isInterstitialAdAutoprepare() {
        return interstitialAdAutoprepare;
    }

    public void setInterstitialAdAutoprepare(boolean interstitialAdAutoprepare) {
        this.interstitialAdAutoprepare = interstitialAdAutoprepare;
    }

    public boolean isInterstitialAdAutoretryOnLoadFailed() {
        return interstitialAdAutoretryOnLoadFailed;
    }

    public void setInterstitialAdAutoretryOnLoadFailed(boolean interstitialAdAutoretryOnLoadFailed) {
        this.interstitialAdAutoretryOnLoadFailed = interstitialAdAutoretryOnLoadFailed;
    }

    public AdListener getInterstitialAdListener() {
        return interstitialAdListener;
    }

    public void setInterstitialAdListener(AdListener interstitialAdListener) {
        this.interstitialAdListener = interstitialAdListener;
    }

    public long getInterstitialAdShowTime() {
        return interstitialAdShowTime;
    }

    @Override
    public void onCreate(Activity activityContext, boolean b) {
        // Create an interstitial ad.
        if(this.interstitialAdId != null && this.interstitialAd==null) {
            this.interstitialAd = new PublisherInterstitialAd(activityContext);
            this.interstitialAd.setAdUnitId(this.interstitialAdId);

            this.interstitialAd.setAdListener(
                    new InterstitialAdListener());

            this.interstitialAdState = EInterstitialAdState.NOT_PREPARED;

            if(isInterstitialAdAutoprepare()) {
                loadInterstitialAd();
            }
        }
    }

    @Override
    public void onDestroy(Activity activityContext) {
    }

    @Override
    public void onResume(Activity activityContext) {
    }

    @Override
    public void onPause(Activity activityContext) {
    }

    @Override
    public void onUserAction(Activity activity) {
        showInterstitialAd(null);
    }

    @Override
    public void showInterstitialAd(Activity activity, Runnable onAdClosed) {
        showInterstitialAd(onAdClosed);
    }


}
