/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt and not served by any
 * registry here): only the members this project calls. Ads load at once without a network and,
 * when shown, report shown, then (rewarded) an earned reward, then dismissed, on the main thread.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // Never fails; the SDK can report onAdFailedToLoad.
        deliver(callback, new InterstitialAd());
    }

    public void show(Activity activity) {
        present(null);
    }
}
