/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt and not served by any
 * registry here): only the members this project calls. Ads load at once without a network and,
 * when shown, report shown, then (rewarded) an earned reward, then dismissed, on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public class MobileAds {
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        final AdapterStatus status = new AdapterStatus() {
            @Override
            public String getDescription() {
                return "stand-in adapter, ready";
            }

            @Override
            public int getLatency() {
                return 0;
            }
        };
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                    @Override
                    public Map<String, AdapterStatus> getAdapterStatusMap() {
                        return Collections.singletonMap(MobileAds.class.getName(), status);
                    }
                });
            }
        });
    }
}
