/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt and not served by any
 * registry here): only the members this project calls. Ads load at once without a network and,
 * when shown, report shown, then (rewarded) an earned reward, then dismissed, on the main thread.
 */
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
