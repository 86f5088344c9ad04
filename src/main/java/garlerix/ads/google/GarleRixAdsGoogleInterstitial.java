/*
 * Wraps one Google interstitial behind the GarleRixAds calls: the constructor starts a load, Load
 * requests through the SDK, and Show presents the loaded ad on the wrapper's activity.
 * mInterstitialAd and isLoading together gate Load, so only one request is pending at a time and a
 * ready ad is never replaced. Open, close and click events go to the wrapper's listener under
 * whatever placement the wrapper finds for this object. Closing the ad starts the next load.
 */
package garlerix.ads.google;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import garlerix.ads.GarleRixAds;
import garlerix.ads.GarleRixAdsWrapper;

/**
 * A Google interstitial: loads with its unit id, shows the loaded ad and loads the next one after
 * it closes.
 */
public class GarleRixAdsGoogleInterstitial extends GarleRixAds {
    private static String TAG = "GarleRixAdsGoogleInterstitial";

    private String name;
    private String unitId;
    private GarleRixAdsWrapper wrapper;
    private InterstitialAd mInterstitialAd;
    /**
     * True from the request until either load callback runs; while it is set, a second Load call
     * does nothing.
     */
    private boolean isLoading = false;

    public GarleRixAdsGoogleInterstitial(String name, String unitId, GarleRixAdsWrapper wrapper) {
        this.name = name;
        this.unitId = unitId;
        this.wrapper = wrapper;
        Load();
    }

    @Override
    public boolean IsLoaded() {
        return mInterstitialAd != null;
    }

    @Override
    public void Load() {
        // A ready ad or a pending request makes this a no-op, so calls from the constructor, the
        // dismiss callback and the wrapper can overlap harmlessly.
        if (mInterstitialAd != null || isLoading) return;
        isLoading = true;
        InterstitialAd.load(wrapper.activity, unitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                isLoading = false;
                mInterstitialAd = interstitialAd;
                // The callback is attached to this ad instance when it loads, so its events still
                // arrive after Show has cleared the field.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        wrapper.wrapperlistener.OnInterstialDidOpen(wrapper.findPlacementFromAds(GarleRixAdsGoogleInterstitial.this));
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        wrapper.wrapperlistener.OnInterstialDidClose(wrapper.findPlacementFromAds(GarleRixAdsGoogleInterstitial.this));
                        // Show already cleared mInterstitialAd, so this call passes the guard and
                        // fetches the replacement.
                        Load();
                    }

                    @Override
                    public void onAdClicked() {
                        wrapper.wrapperlistener.OnInterstialClicked(wrapper.findPlacementFromAds(GarleRixAdsGoogleInterstitial.this));
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Only the flag is reset on failure and nothing retries here, so the next attempt
                // waits for a later Load call.
                isLoading = false;
                Log.d(TAG, unitId + " failed to load: " + loadAdError.getMessage());
            }
        });
    }

    @Override
    public void Show() {
        if (mInterstitialAd == null) return;
        InterstitialAd ad = mInterstitialAd;
        // The field is cleared before show, so IsLoaded reports false during display and a second
        // Show cannot present the same ad.
        mInterstitialAd = null;
        ad.show(wrapper.activity);
    }
}
