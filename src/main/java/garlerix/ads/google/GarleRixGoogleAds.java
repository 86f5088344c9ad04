/*
 * Connects Google Mobile Ads to GarleRixAdsWrapper. Initialize starts the SDK, and CreateAds takes
 * the same arguments the wrapper passes to the listener's OnCreateAdsInPlacement; it turns one
 * AdsInfo into a Google ad object and registers it through AddAds. The static strings hold an ad
 * unit id per format.
 */
package garlerix.ads.google;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;

import garlerix.ads.GarleRixAdsWrapper;

public class GarleRixGoogleAds {
    private static  String TAG = "GarleRixGoogleAds";


    /**
     * Starts the Mobile Ads SDK and, once it reports completion, logs each adapter's name,
     * description and latency.
     */
    public static final void Initialize(Activity activity)
    {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }
            }
        });
    }

    /**
     * Open and both interstitial kinds all become GarleRixAdsGoogleInterstitial with an empty
     * first argument, while Rewords_video passes the placement name instead. Native, FullScreen
     * and Banner add nothing. The wrapper passed in is returned, changed only by the added ad.
     */
    public static final GarleRixAdsWrapper CreateAds(GarleRixAdsWrapper.AdsInfo adsInfo,GarleRixAdsWrapper.PlacementInfo placementInfo,GarleRixAdsWrapper wrapper){
        //create each ads and add into placement
        if(placementInfo.type == GarleRixAdsWrapper.eAdsType.Open) {
            wrapper.AddAds(new GarleRixAdsGoogleInterstitial("",adsInfo.id,wrapper),placementInfo);
        } else if(placementInfo.type == GarleRixAdsWrapper.eAdsType.Interstial_static) {
            wrapper.AddAds(new GarleRixAdsGoogleInterstitial("",adsInfo.id,wrapper),placementInfo);
        }
        else if(placementInfo.type == GarleRixAdsWrapper.eAdsType.Interstial_video) {
            wrapper.AddAds(new GarleRixAdsGoogleInterstitial("",adsInfo.id,wrapper),placementInfo);
        }
        else if(placementInfo.type == GarleRixAdsWrapper.eAdsType.Rewords_video) {
            wrapper.AddAds(new GarleRixAdsGoogleRewardsVideo(placementInfo.name,adsInfo.id,wrapper),placementInfo);
        }
        return wrapper;
    }

    public static String google_interstial_staitc_id_test = "ca-app-pub-3940256099942544/1033173712";
    public static String google_interstial_video_id_test = "ca-app-pub-3940256099942544/8691691433";
    public static String google_rewards_video_id_test = "ca-app-pub-3940256099942544/5224354917";
    public static String google_open_unit_id_test = "ca-app-pub-3940256099942544/3419835294";
}
