/*
 * Stand-in for the cocos2d-x engine's activity (the engine is not rebuilt here): a plain Activity
 * with the members that HelloLua calls.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class Cocos2dxActivity extends Activity {
    private static final String TAG = "Cocos2dxActivity";

    protected String packageName;
    protected boolean accelerometerEnabled = false;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void delayInitCocos2dxAccelerometer(Context context) {
        Log.d(TAG, "accelerometer initialized");
    }

    public void enableAccelerometer() {
        accelerometerEnabled = true;
    }
}
