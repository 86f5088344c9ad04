/*
 * Wraps one Google rewarded ad under a fixed placement name: the constructor starts a load, Load
 * requests through the SDK, and Show presents the ad on the wrapper's activity. mRewardedAd and
 * isLoading gate Load, so only one request is pending and a ready ad is kept. The rewarded flag
 * links Show's earn listener to the dismiss callback. The dismiss callback reports the result to
 * the wrapper's listener and starts the next load.
 */
package garlerix.ads.google;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import garlerix.ads.GarleRixAds;
import garlerix.ads.GarleRixAdsWrapper;

/**
 * A Google rewarded video for one placement: reports shown, clicked and closed with whether the
 * reward was earned, and loads the next one after it closes.
 */
public class GarleRixAdsGoogleRewardsVideo extends GarleRixAds {
    private static String TAG = "GarleRixAdsGoogleRewardsVideo";

    private String placementName;
    private String unitId;
    private GarleRixAdsWrapper wrapper;
    private RewardedAd mRewardedAd;
    private boolean isLoading = false;
    /**
     * Set by the earn listener during a show and read on dismissal; Show resets it so a reward
     * from an earlier show does not carry over.
     */
    private boolean rewarded = false;

    public GarleRixAdsGoogleRewardsVideo(String placementName, String unitId, GarleRixAdsWrapper wrapper) {
        this.placementName = placementName;
        this.unitId = unitId;
        this.wrapper = wrapper;
        Load();
    }

    @Override
    public boolean IsLoaded() {
        return mRewardedAd != null;
    }

    @Override
    public void Load() {
        // A ready ad or a pending request makes this a no-op, so the constructor, the dismiss
        // callback and the wrapper may all call it.
        if (mRewardedAd != null || isLoading) return;
        isLoading = true;
        RewardedAd.load(wrapper.activity, unitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                isLoading = false;
                mRewardedAd = rewardedAd;
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        wrapper.wrapperlistener.OnRewardDidOpen(placementName);
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Reports the placement name given at construction together with the flag;
                        // for example, closing before the earn callback fired reports false.
                        wrapper.wrapperlistener.OnRewardAdsClosed(placementName, rewarded);
                        // Show already cleared mRewardedAd, so this load passes the guard and
                        // fetches the next ad.
                        Load();
                    }

                    @Override
                    public void onAdClicked() {
                        wrapper.wrapperlistener.OnRewardClicked(placementName);
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Only the flag is reset on failure; nothing retries until Load is called again.
                isLoading = false;
                Log.d(TAG, unitId + " failed to load: " + loadAdError.getMessage());
            }
        });
    }

    @Override
    public void Show() {
        if (mRewardedAd == null) return;
        RewardedAd ad = mRewardedAd;
        // Clearing the field first makes IsLoaded false during display and stops a second Show
        // from presenting the same ad.
        mRewardedAd = null;
        rewarded = false;
        ad.show(wrapper.activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                // Runs while the ad is on screen and before dismissal, so the close report sees
                // the earned reward.
                rewarded = true;
            }
        });
    }
}
