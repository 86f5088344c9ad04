/*
 * Hosts the Cocos2d-x game and links it to the GarleRix SDK. onCreate copies the top-level .lua
 * and .xml assets to internal storage and installs a GL surface view. It then sets up the delegate
 * with a callback object whose results are posted to the GL thread with queueEvent and passed to
 * native code through JavaToCHelper. Lifecycle, key, permission and activity-result events go to
 * the superclass first and then to the delegate, except onKeyDown, which asks the delegate first.
 * The public methods either forward to the delegate field or, for the native*-prefixed ones, call
 * GarleRixDelegate.getInstance().
 */
package org.cocos2dx.donkeytonto;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.multidex.MultiDex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import garlerix.delegate.GarleRixDelegate;
import garlerix.utils.Helper;

/**
 * Activity hosting the game, and the bridge between the native game code and the GarleRixDelegate
 * SDK. Most methods forward to the delegate. The ones that use mGarleRixDelegate directly require
 * onCreate to have completed first.
 */
public class HelloLua extends Cocos2dxActivity{
	public static int sceneId;

	/**
	 * Set at the start of each onCreate, so it holds the most recently created activity and is
	 * null before the first one.
	 */
	public static HelloLua instance;
	/**
	 * Hands the activity out typed as Object, so a caller needs no compile-time dependency on
	 * HelloLua.
	 */
	public static Object getInstance()
	{
		return instance;
	}

	static int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 2019;

    static final String TAG = "Donkey Tonto";
    /**
     * Holds whatever GarleRixDelegate.setup returns in onCreate. onResume is the only lifecycle
     * override that tolerates it still being null.
     */
    private GarleRixDelegate mGarleRixDelegate = null;

    boolean isNoAds = false;

    /**
     * Always returns false, so no key event is consumed and the dialog's default key handling,
     * including back, still runs.
     */
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                event.getAction();
            }
            return false;
        }
    };

	static {
		// The static initializer runs when the class is loaded, before onCreate, so the "game"
		// library is bound before any JavaToCHelper native can be reached from this activity.
		System.loadLibrary("game");
	}

	private GLSurfaceView mGLView;
	private int payId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
        // Assigned before any other setup, so getInstance already returns this activity while the
        // rest of onCreate is running.
        HelloLua.instance = this;
        
		// Runs synchronously on the main thread, before the GL view below is created and attached.
		copyAssets();

		super.setPackageName(this.getApplication().getPackageName());

		// This view's back-key handling ends the process instead of finishing the activity.
		mGLView = new LuaGLSurfaceView(this);
		setContentView(mGLView);

        // Installs the secondary dex files on platforms without native multidex support, before
        // the SDK setup that follows.
        MultiDex.install(this);

        // Takes the activity, the raw init resource and the callback object. Every callback that
        // reaches native code goes through queueEvent, so the native call runs on the GL thread
        // and not on the caller's thread.
        mGarleRixDelegate = GarleRixDelegate.setup(this,
                R.raw.init,
                new GarleRixDelegate.OnResultCallback() {
                    @Override
                    public void onInitializeSDK() {
						// The accelerometer is enabled only once the SDK reports that it has
						// initialized, not during onCreate.
						delayInitCocos2dxAccelerometer(HelloLua.this);
						enableAccelerometer();

                        // This reads the field, so it relies on onInitializeSDK being called after
                        // setup has returned and the field has been assigned.
                        if (mGarleRixDelegate.isFeatureEnable("ads")) {
                            // The wait dialog is a UI component, so it is created and shown on the
                            // main thread.
                            HelloLua.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    final ProgressDialog theWaitDialog = Helper.createWaitDialog(HelloLua.this);

                                    theWaitDialog.show();

                                    // The dialog is dismissed only from Succeed, so it stays on
                                    // screen until the helper reports a connection.
                                    Helper.makeSureIsConnectedInternet(HelloLua.this, new Helper.OnConnectedInternetListener() {
                                        @Override
                                        public void Succeed() {
                                            theWaitDialog.dismiss();
                                        }
                                    });
                                }
                            });
                        }

                        // The value 1 is passed to the isShow parameter of SetMoreButton.
                        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                JavaToCHelper.SetMoreButton(1);
                            }
                        });
                    }



					@Override
					public void onPolicyDidClosed() {
						Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
							@Override
							public void run() {
								JavaToCHelper.policyDidClosed();
							}
						});
					}



					@Override
                    public void onPurchase(final String result) {
                        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                // Only the exact string "remove_ads;yes" counts as success. Any
                                // other result, including a different case or extra whitespace,
                                // takes the cancel branch and calls PurchaseDidCancel.
                                if(result.compareTo("remove_ads;yes")==0){
                                    Helper.showMessage(HelloLua.this, "GetLocalString(1)");
                                    JavaToCHelper.AdsDidRemove();
                                }
                                else{
                                    Helper.showMessage(HelloLua.this, "GetLocalString(0)");
                                    JavaToCHelper.PurchaseDidCancel();
                                }
                            }
                        });

                    }

                    @Override
                    public void onRestore(final String result) {
                        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                // Uses the same exact-match rule as onPurchase. Here the message
                                // text comes from native GetLocalString, and that call runs on the
                                // GL thread inside this Runnable.
                                if(result.compareTo("remove_ads;yes")==0){
                                    Helper.showMessage(HelloLua.this,
                                            JavaToCHelper.GetLocalString("Restore Success"));

                                    JavaToCHelper.AdsDidRemove();
                                }
                                else{
                                    Helper.showMessage(HelloLua.this,
                                            JavaToCHelper.GetLocalString("Restore Failed"));
                                    JavaToCHelper.PurchaseDidCancel();
                                }
                            }
                        });

                    }

					// Left empty, so closing a get-coin prompt never reaches
					// JavaToCHelper.onNativeGetCoinDidClose.
					@Override
					public void onNativeGetCoinDidClose(String placement, final boolean closeBySuccess) {
					}

					@Override
					public void onNativeUseCoinDidClose(final String placement, final boolean closeBySuccess) {
						// Both arguments are final, so the Runnable can carry them to the GL
						// thread unchanged.
						Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
							@Override
							public void run() {
								JavaToCHelper.onNativeUseCoinDidClose(placement, closeBySuccess);
							}
						});

					}


                    @Override
                    public void onNativeInterstialDidOpen(String placement) {
                    }

                    @Override
                    public void onNativeInterstialDidClose(String placement) {
                    }

                    @Override
                    public void onNativeRewardDidOpen(String placement) {
                    }

                    @Override
                    public void onNativeRewardDidClose(String placement, boolean completed) {
                    }

                    @Override
                    public void onAnalyticsLogEvent(final String eventCode) {
                    }

                    @Override
                    public void onNativeShareCompleted(String shareType) {
                    }

				});


    }

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// In every forwarding override below, the superclass handles the event before the delegate
		// does.
		mGarleRixDelegate.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mGarleRixDelegate.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart() {
		super.onStart();
        mGarleRixDelegate.onStart();
	}

	@Override
	protected void onStop() {
        super.onStop();
        mGarleRixDelegate.onStop();
	}

	@Override
	public void onResume() {
        super.onResume();
        if(mGarleRixDelegate != null)
            mGarleRixDelegate.onResume();
	}

	@Override	
	public void onPause() {
	    super.onPause();
        mGarleRixDelegate.onPause();
	}

    @Override
    public void onDestroy() {
        super.onDestroy();

        mGarleRixDelegate.onDestory();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mGarleRixDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The delegate is asked first. If it returns true, the || short-circuits and
        // Cocos2dxActivity never sees the key.
        return mGarleRixDelegate.onKeyDown(keyCode, event) ||
                super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity is not finished by default. What happens on back is
        // left entirely to the delegate.
        mGarleRixDelegate.onBackPressed();
    }

	public void initializeSDK() {
        mGarleRixDelegate.initializeSDK();
	}
    public boolean isSimpleChinese() {
        return mGarleRixDelegate.isSimpleChinese();
    }

    public boolean isTraditionChinese() {
        return mGarleRixDelegate.isTraditionChinese();
    }

    public void showLeaderboard() {
        mGarleRixDelegate.showLeaderboard();
    }

    public void reportScore(int score) {
        // The score is always reported to the single fixed leaderboard id, whatever mode produced
        // it.
        mGarleRixDelegate.reportScore("google_game_leaderboard_id_circles", score);
    }

    public void restore() {
        mGarleRixDelegate.restore();
    }

    public void purchase() {
        mGarleRixDelegate.purchase();
    }

    /**
     * Always returns false, so callers always see no reward video as ready.
     */
    public boolean isRewardBasedVideoReady() {
	    return false;
    }

    public boolean askForShowRewardBasedVideo(int flag) {
	    return false;

    }

	public void gotoIAP() {
    }

	public void shareContent(int source, String text)
	{
		// Fields are separated by '|': a title, a message, the path of snapshot.jpg under the
		// native writable path, a URL and a trailing "2".
		String shareText =  "I'm not a stupid donkey|Wow！Genius！Come and challenge with me!|" +
				JavaToCHelper.getWriteablePath()+"snapshot.jpg|https://social.example/player|2";

		Log.d(TAG, "Share Code==>" + shareText);
        mGarleRixDelegate.shareContent(shareText);

	}
	public void showAds() {

        Log.d(TAG, "showAds");
        // "kBanner" is the placement name, and removeAds uses the same one.
        mGarleRixDelegate.displayAds("kBanner");

    }

    public void removeAds() {
        Log.d(TAG, "removeAds");

        mGarleRixDelegate.removeAds("kBanner");
    }

	/**
	 * Maps source to a placement: 1 gives kOpen, 3 tries kGameOver_Video and falls back to
	 * kGameOver_Static, and 4 gives kGameOver_Static directly. Any other value shows nothing.
	 */
	public void displayInterstitial(int source) {
        if(source==1){

            mGarleRixDelegate.displayAds("kOpen");
        }
        else if(source==3){
            // Fall back to the static ad when no video ad could be shown
            if (!mGarleRixDelegate.displayAds("kGameOver_Video")) {
                mGarleRixDelegate.displayAds("kGameOver_Static");
            }
        }
        else if(source==4){
            mGarleRixDelegate.displayAds("kGameOver_Static");
        }
	}

	public void showBanner(int position) {
        mGarleRixDelegate.showBanner(position);

    }

    void hideBar() {
        mGarleRixDelegate.hideBar();
    }

    public void aboutMe(){
	    mGarleRixDelegate.aboutMe();

    }

	public void more(){
        mGarleRixDelegate.more();
	}

	public boolean isConnectedInternet() {
        return mGarleRixDelegate.isConnectedInternet();
	}

	public void showPolicy(String policy) {
        mGarleRixDelegate.showPolicy(policy);
	}

	public boolean isNoAdsVersion() {
        return mGarleRixDelegate.isNoAdsVersion();
    }

	public int getChannelId(){
        return mGarleRixDelegate.getChannelId();
    }

	public void test(){
    }

	public void appFlyerLogEvent(String code) {
        Log.d(TAG, "appFlyer Code: " + code);

        // Segments are split on ':' and the first segment is skipped as the event name. For
        // example, "level:score,120:stage,3" yields the pairs score=120 and stage=3.
        String[] eventInfo = code.split(":");

	    Bundle eventValues = new Bundle();

	    if (eventInfo.length > 1) {
            for (int i = 1; i < eventInfo.length; ++i) {
                // Each segment after the first must contain a comma, otherwise values[1] throws
                // ArrayIndexOutOfBoundsException. Text after a second comma is dropped.
                String[] values = eventInfo[i].split(",");

                eventValues.putString(values[0], values[1]);

                Log.d(TAG, "eventValues: " + values[0] + "," + values[1]);
            }
        }
    }


    // Copies the bundled .lua and .xml assets into the app's files directory
    private void copyAssets(){
        String[] fileNames;
        AssetManager am = getAssets();
        try {
            // list("") returns only the top level of the assets folder, so files in subdirectories
            // are never copied.
            fileNames = am.list("");
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
            // Setting this to null makes the loop below be skipped entirely when listing fails.
            fileNames = null;
        }
        if(fileNames != null)
        for (String fileName : fileNames) {
        	// Skips every name that ends with neither .lua nor .xml, which includes directory
        	// names without those extensions.
        	if(!(fileName.endsWith(".lua"))&&!(fileName.endsWith(".xml")))
				continue;
            InputStream is = null;
            OutputStream out = null;
            try{
                is = am.open(fileName);
                // FileOutputStream truncates an existing file, so each launch overwrites earlier
                // copies with the bundled versions.
                out = new FileOutputStream(new File(getFilesDir(), fileName));
                // A failure on one file is logged and the loop moves on to the next one.
                copyFile(is, out);
            } catch (IOException e) {
                Log.e("tag", "Failed to copy asset file: " + fileName, e);
            }finally {
                // Each stream is closed separately, and a failing close is ignored, so one failure
                // does not leave the other stream open.
                if(is != null) {
                    try {
                        is.close();
                    } catch (IOException ioe) {
                        // NOOP
                    }
                }
                if(out != null) {
                    try {
                        out.close();
                    } catch (IOException ioe) {
                        // NOOP
                    }
                }
            }
		}
	}
	private void copyFile(InputStream in, OutputStream out) throws IOException{
        // Copies in 1024-byte chunks and writes only the count that each read returned, so a short
        // final chunk is not padded. read returns -1 at end of stream.
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) != -1){
            out.write(buffer, 0, read);
        }
    }


	public void shareRequest(int iPlatform)
	{

		String shareText =  "I'm not a stupid donkey|Wow！Genius！Come and challenge with me!|" +
				JavaToCHelper.getWriteablePath()+"snapshot.jpg|https://social.example/player|2";

		Log.d(TAG, "Share Code==>" + shareText);

		// Passes the same text that shareContent builds for itself.
		shareContent(iPlatform, shareText);
    }
    public void setNoAds(int isNo) {
	    // Only 1 means no ads, and every other value, including 0 and negative numbers, passes
	    // false.
	    mGarleRixDelegate.setNoAds(isNo == 1);
    }
    public void showMessageWithLocalString(String localStr){
	    Helper.showMessage(HelloLua.this, localStr);
    }
    public boolean nativeIsBundleIdentifier(String bundle){
        // This method and the native* methods below use GarleRixDelegate.getInstance() instead of
        // the mGarleRixDelegate field.
        return GarleRixDelegate.getInstance().isBundleIdentifier(bundle);
    }

    public void nativeAskForUseCoin(int interstitialType, String description, final int coinCount){
        // Type 0 uses placement kRewardHint and type 1 uses kRewardSkip. Any other type sends no
        // request, so no use-coin close callback can follow from this call.
        if(interstitialType==0) {
            GarleRixDelegate.getInstance().askforUseCoin(
                    "kRewardHint", 1, description, coinCount);
        }
        else if(interstitialType==1) {
            GarleRixDelegate.getInstance().askforUseCoin(
                    "kRewardSkip", 1, description, coinCount);
        }
    }

    public void nativeAskForGetCoin(int coinCount, String description) {
        // Always uses placement kRewardVideo, with 0 as the last argument.
        GarleRixDelegate.getInstance().askforGetCoin(
                "kRewardVideo", coinCount, description, 0);
    }

    public void nativeAddCoin(int coincount, boolean isAnimation){
	    GarleRixDelegate.getInstance().addCoin(coincount, isAnimation);
    }

	public void nativeShowPurchase(int feature){
        // The feature argument is ignored. Every call asks for the "remove_ads" product with a
        // fixed description.
        GarleRixDelegate.getInstance().showPurchase(
                "remove_ads", "Purchase to remove all ads");
	}

    public boolean nativeIsFeatrueEnable(String feature){
	    return GarleRixDelegate.getInstance().isFeatureEnable(feature);
    }


	public boolean nativeUDHasKey(String key){
        return GarleRixDelegate.getInstance().uDHasKey(key);
    }

	public void nativeUDSetIntegerForKey(String key, int value){
        GarleRixDelegate.getInstance().uSetIntegerForKey(key, value);
    }

	public int nativeUDGetIntegerForKey(String key){
        // Passes 0 along with the key. The returned value is logged before it is handed back.
        int ret = GarleRixDelegate.getInstance().uGetIntegerForKey(key, 0);
	    Log.d(TAG, "Get Integer For Key: " + key + "=>" + ret);
        return ret;
    }
    public boolean nativeUDGetBoolForKey(String key){
	    // Passes false along with the key, in the same way the integer getter passes 0.
	    return GarleRixDelegate.getInstance().uGetBoolForKey(key,
                false);
	}

	public int nativeGetUninstallCounts(){
        return GarleRixDelegate.getInstance().getUninstallCounts();
	}
	
	

}
