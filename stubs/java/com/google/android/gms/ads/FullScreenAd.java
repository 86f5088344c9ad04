/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt and not served by any
 * registry here): only the members this project calls. Ads load at once without a network and,
 * when shown, report shown, then (rewarded) an earned reward, then dismissed, on the main thread.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** What the stand-in's interstitial and rewarded ads share: loading and the shown/dismissed events. */
public abstract class FullScreenAd {
    protected static final Handler MAIN = new Handler(Looper.getMainLooper());
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected static <AdT> void deliver(final AdLoadCallback<AdT> loadCallback, final AdT ad) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAdLoaded(ad);
            }
        });
    }

    /**
     * Dismissed follows shown at once; the SDK waits for the user to close it.
     */
    protected void present(final Runnable whileShown) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onAdShowedFullScreenContent();
                if (whileShown != null) whileShown.run();
                if (callback != null) callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
