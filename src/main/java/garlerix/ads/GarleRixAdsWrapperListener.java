package garlerix.ads;

/**
 * Events of GarleRixAdsWrapper: SDK set-up, ad creation per placement, and the ads' show, close
 * and click events.
 */
public interface GarleRixAdsWrapperListener {
    void OnInitializeSDK();

    void OnCreateAdsInPlacement(GarleRixAdsWrapper.AdsInfo adsInfo, GarleRixAdsWrapper.PlacementInfo placementInfo, GarleRixAdsWrapper garleRixAdsWrapper);

    void OnDisplayOpenAds();

    /**
     * rewarded tells whether the reward was earned during the showing that just closed.
     */
    void OnRewardAdsClosed(String placement, boolean rewarded);

    void OnRewardDidOpen(String placement);

    void OnInterstialDidOpen(String placement);

    void OnInterstialDidClose(String placement);

    void OnInterstialClicked(String placement);

    void OnRewardClicked(String placement);
}
