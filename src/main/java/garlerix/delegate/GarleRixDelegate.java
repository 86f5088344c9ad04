/*
 * Connects a game activity to native services through one shared instance: config strings read
 * from a raw XML resource, a coin balance and flags kept in the default SharedPreferences, ad
 * placements, sharing, the about, privacy-policy and "more" dialogs, and analytics events passed
 * back to the game. setup must run first, because it sets activity and mDict, which nearly every
 * method reads. initializeSDK must run next: after a short delay on the UI thread it loads the
 * HTML and "more" JSON, builds the ads wrapper and the core dialogs, and only then calls
 * onInitializeSDK. Ad, coin and dialog calls made before that point find null fields. Dialogs
 * built on demand first show a WaitDialog, create themselves in onWait, and then the method calls
 * itself again so the second pass shows them.
 */
package garlerix.delegate;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import garlerix.ads.GarleRixAdsWrapper;
import garlerix.ads.GarleRixAdsWrapperListener;
import garlerix.ads.google.GarleRixGoogleAds;
import garlerix.share.GarleRixIntentShareWrapper;
import garlerix.utils.AboutMeDialog;
import garlerix.utils.AddCoin;
import garlerix.utils.GetCoinDialog;
import garlerix.utils.Helper;
import garlerix.utils.Http;
import garlerix.utils.IAPDialog;
import garlerix.utils.MessageDialog;
import garlerix.utils.MoreDialog;
import garlerix.utils.PrivacyPolicyDialog;
import garlerix.utils.ShareDialog;
import garlerix.utils.SimpleAntiAddiction;
import garlerix.utils.UseCoinDialog;
import garlerix.utils.WaitDialog;

public class GarleRixDelegate {
    /**
     * Keys in the app's default SharedPreferences. init resets the data version, coin, no-ads and
     * red-dot keys whenever the stored data version differs from sDataVersion. NUDK_PROGRESS is
     * only read here, and it gates game-over interstitials and new-level rewards.
     */
    static final String NUDK_COIN = "NUDK_COIN";
    static final String NUDK_DATAVERSION = "NUDK_DATAVERSION";
    public static final String NUDK_NOADS = "NUDK_NOADS";
    public static final String NUDK_PROGRESS = "NUDK_PROGRESS";
    static final String NUDK_REDDOT_ABOUTME = "NUDK_REDDOT_ABOUTME";
    static final String NUDK_REDDOT_GAMECENTER = "NUDK_REDDOT_GAMECENTER";
    static final String NUDK_REDDOT_MORE = "NUDK_REDDOT_MORE";
    static final String NUDK_REDDOT_REMOVEADS = "NUDK_REDDOT_REMOVEADS";
    static final String PlayerPrefs = "PlayerPrefs";

    /**
     * Placement names. The same string must be used in the PlacementInfo list built in
     * initializeSDK and in calls to displayAds, isPlacementReady and removeAds. kGameOver_Static
     * and kGameOver_Video also go through the progress check in displayAds.
     */
    public static final String kBanner = "kBanner";
    public static final String kGameOver_Static = "kGameOver_Static";
    public static final String kGameOver_Video = "kGameOver_Video";
    public static final String kOpen = "kOpen";
    public static final String kRewardHint = "kRewardHint";
    public static final String kRewardNewLevel = "kRewardNewLevel";
    public static final String kRewardSkip = "kRewardSkip";
    public static final String kRewardVideo = "kRewardVideo";

    /**
     * Compared as a string with the stored NUDK_DATAVERSION. Changing it makes the next init on
     * every device reset the coin balance to init_coin, clear no-ads and turn all four red dots
     * back on.
     */
    static final String sDataVersion = "1.0";

    /**
     * Created by the first getInstance call and returned by every later call, so all callers share
     * the same dialogs, wrapper and config.
     */
    private static GarleRixDelegate single_instance = null;

    /**
     * onRequestPermissionsResult compares incoming results with this request code before it hands
     * anything to the share wrapper.
     */
    private static final int REQUEST_CODE = 7722;

    static final String TAG = "GarleRixDelegate";
    /**
     * Key/value config parsed from the raw resource given to setup, such as init_coin, ads unit
     * ids, URLs and "enable" flags. If parsing throws, it stays null and every later mDict.get
     * throws NullPointerException.
     */
    private Map<String, String> mDict;

    private Activity activity = null;
    private PrivacyPolicyDialog mPrivatePolicyDialog;
    private AboutMeDialog mAboutMeDialog;
    private MoreDialog mMoreDialog;
    private LinearLayout layoutLeft = null;
    private OnResultCallback mCallback;

    private SimpleAntiAddiction mSimpleAntiAddiction = null;
    private GarleRixIntentShareWrapper mGarleRixIntentShareWrapper = null;
    private GarleRixAdsWrapper mGarleRixAdsWrapper = null;

    /**
     * Both start as the bundled asset text for the current language and are overwritten by the
     * remote copy when that request succeeds. showPolicy reads the policy asset itself if the
     * field is still null.
     */
    private String mHtmlPrivatepolicy;
    private String mHtmlAboutme;
    /**
     * Filled from the bundled more_android_oversea.json first, then replaced from the background
     * thread in initJsonObjectMore if the remote fetch parses. Read by displayAds,
     * isFeatureEnable, getIAP and tryPushMore.
     */
    private JSONObject mJsonObjectMore;

    /**
     * mShareDialog and mIAPDialog are created lazily behind mWaitDialog. The other four are
     * created in initializeSDK, so methods that use them need that call to have finished.
     */
    private ShareDialog     mShareDialog;
    private IAPDialog       mIAPDialog;
    private WaitDialog      mWaitDialog;
    private GetCoinDialog   mGetCoinDialog;
    private MessageDialog   mMessageDialog;
    private UseCoinDialog   mUseCoinDialog;

    Button button = null;
    /**
     * Plays the reward sound in addCoin. It is replaced on each positive credit.
     */
    MediaPlayer mp = null;

    /* Methods */
    public static GarleRixDelegate getInstance() {
        if (single_instance == null) {
            single_instance = new GarleRixDelegate();
        }
        return single_instance;
    }

    /**
     * Returns the shared instance after init. A second call re-reads the config and rebinds
     * activity and callback, but dialogs already built keep the activity they were constructed
     * with.
     */
    public static GarleRixDelegate setup(Activity activity, int rawResId, OnResultCallback callback) {
        GarleRixDelegate garleRixDelegate = GarleRixDelegate.getInstance();
        garleRixDelegate.init(activity, rawResId, callback);
        return garleRixDelegate;
    }

    /* Life cycle */
    void init(Activity activity, int rawResId, OnResultCallback callback) {
        Log.d(TAG, "GarleRixDelegate init 1!");
        try {
            // If the resource cannot be parsed, the exception is only printed and mDict stays
            // unset, so the parseInt of init_coin below throws on a first run.
            mDict = Helper.readRawStringValues(activity, rawResId);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.activity = activity;
        this.mCallback = callback;
        // Let the window lay out into the display cutout area on API 28+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = this.activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            this.activity.getWindow().setAttributes(lp);
        }

        // Set data version and initial counts
        {
            // A missing key counts as a version change, so a fresh install always takes the reset
            // branch. Example: a stored "0.9" against sDataVersion "1.0" gives a non-zero
            // compareTo, and the coin balance becomes init_coin again.
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.activity.getApplicationContext());
            boolean isDataVersionExist = settings.contains(NUDK_DATAVERSION);
            String dataVerion = isDataVersionExist ? settings.getString(NUDK_DATAVERSION, sDataVersion) : sDataVersion;
            if (isDataVersionExist == false || dataVerion.compareTo(sDataVersion) != 0) {
                SharedPreferences.Editor editor = settings.edit();
                editor.putString(NUDK_DATAVERSION, sDataVersion);
                // init_coin must be present and numeric, or Integer.parseInt throws
                // NumberFormatException and init stops partway.
                editor.putInt(NUDK_COIN, Integer.parseInt(mDict.get("init_coin")));
                editor.putBoolean(NUDK_NOADS, false);
                editor.putInt(NUDK_REDDOT_ABOUTME, 1);
                editor.putInt(NUDK_REDDOT_GAMECENTER, 1);
                editor.putInt(NUDK_REDDOT_REMOVEADS, 1);
                editor.putInt(NUDK_REDDOT_MORE, 1);
                // commit writes synchronously, so the seeded coin and flag values are in place
                // before any later read in the same session.
                editor.commit();
            }
        }

        Log.d(TAG, "GarleRixDelegate init 2!");

    }

    public void onStart() {
        if (activity != null) {
            // Hides the status and navigation bars in sticky immersive mode. It does nothing
            // before setup has given the delegate an activity.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public void onResume() {
        // The anti-addiction object exists only when initializeSDK's conditions held, so on other
        // builds these lifecycle hooks do nothing.
        if (mSimpleAntiAddiction != null) {
            mSimpleAntiAddiction.onReume();
        }
    }

    public void onPause() {
        if (mSimpleAntiAddiction != null) {
            mSimpleAntiAddiction.onPause();
        }
    }

    public void onDestory() {
    }

    public void onStop() {
    }

    public void onWindowFocusChanged(boolean focus) {
        // activity is used without a null check, so this needs setup to have run. Applying the
        // flags again on each focus gain brings fullscreen back after another window has taken
        // focus.
        View decorView = activity.getWindow().getDecorView();
        if (focus) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are only logged and are not forwarded anywhere.
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (REQUEST_CODE == requestCode) {
            // A permission result for REQUEST_CODE whose first grant is PERMISSION_GRANTED stops
            // here. Every other result, an interrupted one with no grants included, goes to
            // the share wrapper.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // Before initializeSDK has created the share wrapper, results that reach this point are
        // dropped.
        if (mGarleRixIntentShareWrapper != null) {
            mGarleRixIntentShareWrapper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // KeyListener
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches the activity's default handling. It opens the "more" dialog
        // through onBackPressed, so the activity is not finished by back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true; //返回true代表系统不再分发此事件，直接拦截
        }
        return false;
    }

    long exitTime = 0;

    public void onBackPressed() {
        // Opens the "more" dialog instead of leaving. Before initializeSDK, more() needs
        // mWaitDialog and throws.
        more();
    }

    /* Initialize */
    public void initializeSDK() {
        // Posting to the UI thread makes the Handler created in callFunctionInNextFrame bind to
        // the main looper, so the delayed work also runs on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callFunctionInNextFrame();
            }
        });

    }

    private void callFunctionInNextFrame() {
        // The work below runs about 100 ms later on the main looper, not at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Helper.watchDog(activity, 20230106);

                // Called on the UI thread, so each loader's runOnUiThread asset read runs at once
                // and the HTML fields hold the bundled text before the dialogs are built. Remote
                // copies arrive later through their callbacks or the fetch thread.
                initializeHtmlPrivatepolicy();
                initializeHtmlAboutMe();
                initJsonObjectMore();

                // Already on the UI thread here, so runOnUiThread runs this block at once, in
                // order.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
        // The share wrapper is created before anything else, so permission results and
        // shareContent can use it once initialization completes.
        mGarleRixIntentShareWrapper = GarleRixIntentShareWrapper.Initialize(activity);
        /*
         *  Anti Addiction SDK
         */
        if (isFeatureEnable("antiaddiction") && isSimpleChinese() && (getChannelId() > 0)) {
            mSimpleAntiAddiction = SimpleAntiAddiction.InitializeWithTip(activity, null);
        }

            isFeatureEnable("leaderboard");
            /*
             *  Ads SDK
             */
            List<GarleRixAdsWrapper.PlacementInfo> listOfPlacementInfo = new ArrayList<>();

            List<GarleRixAdsWrapper.AdsInfo> listOfOpenAds= new ArrayList<>();
            listOfOpenAds.add(new GarleRixAdsWrapper.AdsInfo("admob", mDict.get("google_open_ads_unit_id"), 0));
            listOfOpenAds.add(new GarleRixAdsWrapper.AdsInfo("mintegrate", mDict.get("mintegrate_open_ads_unit_id"), 1));
            listOfPlacementInfo.add(new GarleRixAdsWrapper.PlacementInfo(kOpen, GarleRixAdsWrapper.eAdsType.Open, listOfOpenAds, 60.0f, 0f, 100));

            List<GarleRixAdsWrapper.AdsInfo> listOfGameOverInterstialStaticAds= new ArrayList<>();
            listOfGameOverInterstialStaticAds.add(new GarleRixAdsWrapper.AdsInfo("admob", mDict.get("google_static_ads_unit_id"), 0));
            listOfPlacementInfo.add(new GarleRixAdsWrapper.PlacementInfo(kGameOver_Static, GarleRixAdsWrapper.eAdsType.Interstial_static, listOfGameOverInterstialStaticAds, 180.0f, 0f, 100));

            List<GarleRixAdsWrapper.AdsInfo> listOfGameOverInterstialVideoAds= new ArrayList<>();
            listOfGameOverInterstialVideoAds.add(new GarleRixAdsWrapper.AdsInfo("admob", mDict.get("google_video_ads_unit_id"), 0));
            listOfGameOverInterstialVideoAds.add(new GarleRixAdsWrapper.AdsInfo("mintegrate", mDict.get("mintegrate_video_ads_unit_id"), 1));
            listOfPlacementInfo.add(new GarleRixAdsWrapper.PlacementInfo(kGameOver_Video, GarleRixAdsWrapper.eAdsType.Interstial_video, listOfGameOverInterstialVideoAds, 360.0f, 0f, 100));

            // One list object is shared by all four reward placements below, so kRewardVideo,
            // kRewardHint, kRewardSkip and kRewardNewLevel all load from the same unit ids.
            List<GarleRixAdsWrapper.AdsInfo> listOfRewardGameCenter= new ArrayList<>();
            listOfRewardGameCenter.add(new GarleRixAdsWrapper.AdsInfo("admob", mDict.get("google_rewards_video_id"), 0));
            listOfRewardGameCenter.add(new GarleRixAdsWrapper.AdsInfo("mintegrate", mDict.get("mintegrate_rewards_video_id"), 1));
            listOfPlacementInfo.add(new GarleRixAdsWrapper.PlacementInfo(kRewardVideo, GarleRixAdsWrapper.eAdsType.Rewords_video, listOfRewardGameCenter, 0.0f, 0f, 100));
            listOfPlacementInfo.add(new GarleRixAdsWrapper.PlacementInfo(kRewardHint, GarleRixAdsWrapper.eAdsType.Rewords_video, listOfRewardGameCenter, 0.0f, 0f, 100));
            listOfPlacementInfo.add(new GarleRixAdsWrapper.PlacementInfo(kRewardSkip, GarleRixAdsWrapper.eAdsType.Rewords_video, listOfRewardGameCenter, 0.0f, 0f, 100));
            listOfPlacementInfo.add(new GarleRixAdsWrapper.PlacementInfo(kRewardNewLevel, GarleRixAdsWrapper.eAdsType.Rewords_video, listOfRewardGameCenter, 0.0f, 0f, 100));

            // Config URL handed to the wrapper with the placement list; it is null if ads_url is
            // missing from the resource.
            String url = mDict.get("ads_url");

        // The listener below receives wrapper events. It routes ad creation, turns reward closes
        // into coin changes and passes open, close and click events to the game and to analytics.
        mGarleRixAdsWrapper = GarleRixAdsWrapper.Initialize(activity, listOfPlacementInfo, url, new GarleRixAdsWrapperListener() {
            @Override
            public void OnInitializeSDK() {
                GarleRixGoogleAds.Initialize(activity);
            }

            @Override
            public void OnCreateAdsInPlacement(GarleRixAdsWrapper.AdsInfo adsInfo, GarleRixAdsWrapper.PlacementInfo placementInfo, GarleRixAdsWrapper garleRixAdsWrapper) {
                // Only entries with the platform string "admob" get an ad created here. Entries
                // for other providers reach this callback but nothing is built for them.
                if (adsInfo.platform.equals("admob")) {
                    GarleRixGoogleAds.CreateAds(adsInfo, placementInfo, garleRixAdsWrapper);
                }
            }

            @Override
            public void OnDisplayOpenAds() {
                // Shows the open ad only while the "ads" feature is on. The null check skips the
                // case where the wrapper calls this before Initialize has returned and the field
                // is set.
                if (isFeatureEnable("ads")) {
                    if (mGarleRixAdsWrapper != null) {
                        mGarleRixAdsWrapper.displayAds(kOpen);
                    }
                }
            }

            @Override
            public void OnRewardAdsClosed(String placement, boolean rewarded) {
                // The game hears about the close first, before the coin dialogs react.
                mCallback.onNativeRewardDidClose(placement, rewarded);

                // A showing get-coin dialog is closed and the game is told with the same placement
                // and rewarded flag. No coin is added here: it is added below by whichever branch
                // runs.
                if (mGetCoinDialog != null && mGetCoinDialog.isShowing()) {
                    mGetCoinDialog.dismiss();
                    mCallback.onNativeGetCoinDidClose(placement, rewarded);
                }

                // With the use-coin dialog open, a reward adds a coin and then spends it, so the
                // balance ends where it started while only the spend animation plays. The use-coin
                // close reports whether the ad was rewarded.
                if (mUseCoinDialog != null && mUseCoinDialog.isShowing()) {
                    if (rewarded) {
                        addCoin(1, false);
                        addCoin(-1, true);
                    }
                    analyticsLogEvent("use_coin:placement," + mUseCoinDialog.placement + ":reward," + (rewarded ? "yes" : "no"));
                    mCallback.onNativeUseCoinDidClose(mUseCoinDialog.placement, rewarded);
                    mUseCoinDialog.dismiss();
                } else {
                    // With no use-coin dialog open, each rewarded close credits one coin, plays
                    // the animation and sound, and leaves the balance one higher. An unrewarded
                    // close changes nothing.
                    if (rewarded) {
                        addCoin(1, true);
                    }
                }
                // Events use the form name:key,value:key,value. level_id is read as a string
                // preference, and "None" is used when it was never set. Example:
                // "reward_ads:placement,kRewardHint:reward,yes:level_id,12".
                analyticsLogEvent("reward_ads:placement," + placement
                        + ":reward,"
                        + (rewarded ? "yes" : "no")
                        + ":level_id," + uGetStringForKey("level_id", "None"));

                analyticsLogEvent("adjust_reward_closed"
                        + ":level_id,"
                        + uGetStringForKey("level_id", "None"));
            }

            @Override
            public void OnRewardDidOpen(String placement) {
                // Tells the game first, then logs the show event with the stored level_id.
                mCallback.onNativeRewardDidOpen(placement);

                analyticsLogEvent("adjust_reward_show"
                        + ":level_id,"
                        + uGetStringForKey("level_id", "None"));

            }

            @Override
            public void OnInterstialDidOpen(String placement) {
                mCallback.onNativeInterstialDidOpen(placement);

                analyticsLogEvent("adjust_interstial_show"
                        + ":level_id,"
                        + uGetStringForKey("level_id", "None"));

            }

            @Override
            public void OnInterstialDidClose(String placement) {
                mCallback.onNativeInterstialDidClose(placement);
            }

            @Override
            public void OnInterstialClicked(String placement) {
                // Clicks are only logged as analytics events; the game callback is not called for
                // them.
                analyticsLogEvent("adjust_interstial_clicked"
                        + ":level_id,"
                        + uGetStringForKey("level_id", "None"));
            }

            @Override
            public void OnRewardClicked(String placement) {
                analyticsLogEvent("adjust_reward_clicked"
                        + ":level_id,"
                        + uGetStringForKey("level_id", "None"));
            }
        });

        // Created here rather than lazily. shareContent, aboutMe, more, showPurchase and the coin
        // dialogs all check or show these.
        mWaitDialog = new WaitDialog(activity);
        mGetCoinDialog = new GetCoinDialog(activity);
        mMessageDialog = new MessageDialog(activity);
        mUseCoinDialog = new UseCoinDialog(activity);

        // On channel 1 with a Simplified Chinese locale, the remove-ads button in the get-coin
        // dialog is disabled and hidden. This matches isFeatureEnable("remove_ads") returning
        // false for that case.
        if (Helper.getChannelId(activity) == 1 && Helper.isSimpleChinese()) {
            mGetCoinDialog.btnRemoveAds.setEnabled(false);
            mGetCoinDialog.btnRemoveAds.setVisibility(View.GONE);
        }

                        // The game is told the SDK is initialized once the ads wrapper and the
                        // dialogs exist, so it may use them from within onInitializeSDK.
                        mCallback.onInitializeSDK();
            }
        });
            }
        }, 100);

    }

    /**
     * Sets mJsonObjectMore synchronously from the bundled asset, so callers always have a copy
     * even when offline. A background thread then tries the remote copy and replaces the field
     * only on HTTP 200 with a body that parses.
     */
    public void initJsonObjectMore() {
        // If more_json_url is missing, new URL(null) throws MalformedURLException, which the
        // IOException handler catches, so the asset copy stays.
        String surl = mDict.get("more_json_url");

        try {
            // If the asset does not parse, mJsonObjectMore stays null until a remote copy arrives.
            // Readers such as displayAds and getIAP then throw on getInt.
            mJsonObjectMore = new JSONObject(Helper.loadJSONFromAsset(activity, "more_android_oversea.json"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Runnable r = new Runnable() {
            public void run() {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL (surl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setUseCaches(false);
                    // Only the connect phase has a limit, of 15000 ms; responses other than 200
                    // leave the current object unchanged.
                    connection.setConnectTimeout(15000);

                    connection.connect();

                    // 获取响应数据
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // 获取返回的数据
                        InputStream is = new BufferedInputStream(connection.getInputStream());
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is));

                        String line = null;
                        String result = "";

                        // Lines are joined without their line breaks. That does not change how
                        // JSON parses, since line breaks are only whitespace between tokens.
                        while ((line = reader.readLine()) != null) {
                            result += line;
                        }

                        // An empty body keeps the current object. A malformed body is printed and
                        // also keeps it.
                        if (result.length() != 0) {
                            try {
                                mJsonObjectMore = new JSONObject(result);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        reader.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect(); // 关闭连接
                    }
                }
            }
        };

        new Thread(r).start();

    }

    /*********************************************
     * Check Implement
     *********************************************/
    public boolean isSimpleChinese() {
        return Helper.isSimpleChinese();
    }

    public boolean isTraditionChinese() {
        return Helper.isTraditionalChinese();
    }

    public void reportScore(String identifer, int score) {
        String leaderboard_id = mDict.get(identifer);
    }

    /*********************************************
     * Purchase Implement
     *********************************************/
    public void purchase() {
        // Sends only the purchase_start analytics event, tagged with the stored level_id.
        analyticsLogEvent("purchase_start"
                + ":level_id,"
                + uGetStringForKey("level_id", "None"));
    }

    public void restore() {
    }

    /*********************************************
     * Share Implement
     *********************************************/
    public void shareContent(String content) {
        // The first call shows the wait dialog, builds ShareDialog in onWait, and onComplete calls
        // shareContent again, which now takes the else branch and shows it. If the wait dialog is
        // already showing, the call is dropped.
        if (mShareDialog == null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWaitDialog.isShowing() == false) {
                        mWaitDialog.show(new WaitDialog.OnResultCallback() {
                            @Override
                            public void onWait() {
                                mShareDialog = new ShareDialog(activity);
                            }

                            @Override
                            public void onComplete() {
                                shareContent(content);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    String[] elements = content.split("\\|");

                    if (mShareDialog.isShowing() == false) {
                        mShareDialog.show(new ShareDialog.OnResultCallback() {
                            @Override
                            public void onShare(int tag) {
                                // Tags 1 to 4 pick one of four share platforms, with one set of
                                // four for Simplified Chinese locales and another for all others.
                                // Any other tag does nothing, and the full content string is
                                // passed unchanged.
                                if (isSimpleChinese()) {
                                    if (tag == 1) {
                                        mGarleRixIntentShareWrapper.shareContent(activity, GarleRixIntentShareWrapper.ePlatform.Wechat, content);
                                    } else if (tag == 2) {
                                        mGarleRixIntentShareWrapper.shareContent(activity, GarleRixIntentShareWrapper.ePlatform.Weibo, content);
                                    } else if (tag == 3) {
                                        mGarleRixIntentShareWrapper.shareContent(activity, GarleRixIntentShareWrapper.ePlatform.QQ, content);
                                    } else if (tag == 4) {
                                        mGarleRixIntentShareWrapper.shareContent(activity, GarleRixIntentShareWrapper.ePlatform.XiaoHongShu, content);
                                    }
                                } else {
                                    if (tag == 1) {
                                        mGarleRixIntentShareWrapper.shareContent(activity, GarleRixIntentShareWrapper.ePlatform.Facebook, content);
                                    } else if (tag == 2) {
                                        mGarleRixIntentShareWrapper.shareContent(activity, GarleRixIntentShareWrapper.ePlatform.Twitter, content);
                                    } else if (tag == 3) {
                                        mGarleRixIntentShareWrapper.shareContent(activity, GarleRixIntentShareWrapper.ePlatform.Instagram, content);
                                    } else if (tag == 4) {
                                        mGarleRixIntentShareWrapper.shareContent(activity, GarleRixIntentShareWrapper.ePlatform.Reddit, content);
                                    }
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                }
            });
        }
    }

    /*********************************************
     * Ads Implement
     *********************************************/
    public boolean askForRewordsVideo(String scheduleName) {
        // Returns true for every name without asking the ads wrapper.
        return true;
    }

    /**
     * Returns false while the "ads" feature is off. Game-over placements also need stored progress
     * of at least interstial_start from the "more" JSON. Example: progress 3 with interstial_start
     * 5 returns false, while progress 5 counts a push toward the "more" dialog and shows the ad.
     * Every other placement goes straight to the wrapper.
     */
    public boolean displayAds(String scheduleName) {
        if (isFeatureEnable("ads")) {
            if (scheduleName.compareTo(kGameOver_Video) == 0 || scheduleName.compareTo(kGameOver_Static) == 0) {
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
                int level = settings.getInt(NUDK_PROGRESS, 0);
                int interstial_start = 0;
                try {
                    // A missing or non-integer interstial_start is turned into a RuntimeException,
                    // so the "more" JSON must carry that key for game-over placements.
                    interstial_start = mJsonObjectMore.getInt("interstial_start");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                if (level < interstial_start) {
                    return false;
                } else {
                    // Each game-over request that passes the progress check counts one push once
                    // Helper reports a connection, so every few such requests also open the "more"
                    // dialog.
                    Helper.makeSureIsConnectedInternet(activity, new Helper.OnConnectedInternetListener() {
                        @Override
                        public void Succeed() {
                            tryPushMore();
                        }
                    });
                    // In test builds, selected by "test" set to "enable" in mDict, a message with
                    // the numbers replaces the ad and the method reports false.
                    if (isFeatureEnable("test") == true) {
                        Log.d(TAG, "Test Ads pop up for: progress = " + level + " interstial_start = " + interstial_start);
                        Helper.showMessage(activity, "Test Ads pop up for: progress = " + level + " interstial_start = " + interstial_start);
                        return false;
                    } else {
                        return mGarleRixAdsWrapper.displayAds(scheduleName);
                    }
                }
            } else {
                // Non-game-over placements skip the progress check. The wrapper must already
                // exist, which needs initializeSDK.
                return mGarleRixAdsWrapper.displayAds(scheduleName);
            }
        } else {
            return false;
        }
    }

    public void removeAds(String scheduleName) {
        // The feature flag is not checked here, so this needs mGarleRixAdsWrapper to be
        // initialized.
        mGarleRixAdsWrapper.removeAds(scheduleName);
    }

    /**
     * Reports false while ads are off, so the get-coin flow shows "not ready" instead of trying to
     * display.
     */
    public boolean isPlacementReady(String scheduleName) {
        if (isFeatureEnable("ads")) {
            return mGarleRixAdsWrapper.isPlacementReady(scheduleName);
        } else {
            return false;
        }
    }

    /*********************************************
     * Other Implement
     *********************************************/

    public void hideBar() {
        // Uses the same flags as onStart but goes through runOnUiThread, so it can be called from
        // any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        });
    }

    public void dismissMyBanner() {

    }


    /**
     * Built lazily through the wait dialog the same way as shareContent. The about page's privacy
     * link opens the policy dialog in mode 1, with handlers that do nothing, unlike showPolicy's
     * mode 0.
     */
    public void aboutMe() {
        if (mAboutMeDialog == null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWaitDialog.isShowing() == false) {
                        mWaitDialog.show(new WaitDialog.OnResultCallback() {
                            @Override
                            public void onWait() {
                                mAboutMeDialog = new AboutMeDialog(activity);
                            }

                            @Override
                            public void onComplete() {
                                aboutMe();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mAboutMeDialog.isShowing() == false) {
                        mAboutMeDialog.show(mHtmlAboutme, new AboutMeDialog.OnResultCallback() {
                            @Override
                            public void onPrivatePolicy() {
                                // The policy dialog is shared with showPolicy. Whichever path runs
                                // first creates it, and it is never rebuilt.
                                if (mPrivatePolicyDialog == null) {
                                    mPrivatePolicyDialog = new PrivacyPolicyDialog(activity);
                                }
                                if (mPrivatePolicyDialog != null && mPrivatePolicyDialog.isShowing() == false) {
                                    mPrivatePolicyDialog.show(mHtmlPrivatepolicy, 1, new PrivacyPolicyDialog.OnResultCallback() {
                                        @Override
                                        public void onConfirm() {
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Built lazily through the wait dialog. The MoreDialog receives the JSON object that
     * mJsonObjectMore holds at the moment it is constructed.
     */
    public void more() {
        if (mMoreDialog == null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWaitDialog.isShowing() == false) {
                        mWaitDialog.show(new WaitDialog.OnResultCallback() {
                            @Override
                            public void onWait() {
                                mMoreDialog = new MoreDialog(activity, mJsonObjectMore);
                            }

                            @Override
                            public void onComplete() {
                                more();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mMoreDialog.isShowing() == false) {
                        // A call while the dialog is already up does nothing, so repeated back
                        // presses do not stack dialogs.
                        mMoreDialog.showWithAniamtion();
                    }
                }
            });
        }
    }

    public void showMyBanner() {
        // Shown only when mDict has "more" set to "enable". The JSON passed is whatever copy is
        // current at the time of the call.
        if (isFeatureEnable("more") == true) {
            MoreDialog.showMyBanner(activity, mJsonObjectMore);
        }
    }

    public boolean isConnectedInternet() {
        return Helper.isConnectedInternet(activity);
    }

    /**
     * Sets the bundled about page at once: Simplified Chinese first, then Traditional, then "ja",
     * otherwise English. It then requests the matching remote page in the same order. A successful
     * response replaces the text on the UI thread, and a failure keeps the asset text.
     */
    private void initializeHtmlAboutMe() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String defaultHtmlAboutMe = Helper.isSimpleChinese() ? "aboutme_default_cn.html" :
                        isTraditionChinese() ? "aboutme_default_zh.html" :
                                Helper.getCurrentLanguage().equals("ja") ? "aboutme_default_ja.html" :
                                        "aboutme_default_en.html";

                InputStream is = null;

                try {
                    is = activity.getAssets().open(defaultHtmlAboutMe);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Each of the four asset files must exist. If the open failed, is stays null and
                // the reader constructor throws.
                BufferedReader bfreader = new BufferedReader(new InputStreamReader(is));


                // 读取HTML文件中的内容
                StringBuilder builder = new StringBuilder();
                try {
                    // The file-name variable is reused to hold each line. Lines are appended
                    // without their line breaks.
                    while ((defaultHtmlAboutMe = bfreader.readLine()) != null) {
                        builder.append(defaultHtmlAboutMe);
                    }
                    bfreader.close();
                    mHtmlAboutme = builder.toString();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

        Map<String, String> headers = new TreeMap<String, String> ();
        headers.put("Content-Type", "text/html");
        Http http = Http.initialize(headers, new Http.OnRequestCallback() {
            @Override
            public void onSucceed(String response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Assigned on the UI thread, so a remote response arriving after the asset
                        // read always takes over.
                        mHtmlAboutme = response;
                    }
                });
            }

            @Override
            public void onFailed(String error) {

            }
        });

        // The URL key follows the same language order as the asset choice, so the fallback and the
        // remote page are in the same language.
        if (Helper.isSimpleChinese()) {
            http.get(mDict.get("aboutme_cn_url"));
        } else if (isTraditionChinese()) {
            http.get(mDict.get("aboutme_zh_url"));
        } else if (Helper.getCurrentLanguage().equals("ja")) {
            http.get(mDict.get("aboutme_ja_url"));
        } else {
            http.get(mDict.get("aboutme_en_url"));
        }

    }

    /**
     * Same asset-then-remote scheme as initializeHtmlAboutMe, applied to the privacy policy, with
     * its own asset names and URL keys.
     */
    private void initializeHtmlPrivatepolicy() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String defaultHtmlPrivatepolicy = Helper.isSimpleChinese() ? "privatepolicy_default_cn.html" :
                        isTraditionChinese() ? "privatepolicy_default_zh.html" :
                                Helper.getCurrentLanguage().equals("ja") ? "privatepolicy_default_ja.html" :
                                        "privatepolicy_default_en.html";

                InputStream is = null;

                try {
                    is = activity.getAssets().open(defaultHtmlPrivatepolicy);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                BufferedReader bfreader = new BufferedReader(new InputStreamReader(is));

                // 读取HTML文件中的内容
                StringBuilder builder = new StringBuilder();
                try {
                    while ((defaultHtmlPrivatepolicy = bfreader.readLine()) != null) {
                        builder.append(defaultHtmlPrivatepolicy);
                    }
                    bfreader.close();
                    mHtmlPrivatepolicy = builder.toString();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

        Map<String, String> headers = new TreeMap<String, String> ();
        headers.put("Content-Type", "text/html");
        Http http = Http.initialize(headers, new Http.OnRequestCallback() {
            @Override
            public void onSucceed(String response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Replaces the asset text when the remote policy arrives. A dialog already
                        // open keeps the text it was shown with.
                        mHtmlPrivatepolicy = response;
                    }
                });
            }

            @Override
            public void onFailed(String error) {

            }
        });
        if (Helper.isSimpleChinese()) {
            http.get(mDict.get("privatepolicy_cn_url"));
        } else if (isTraditionChinese()) {
            http.get(mDict.get("privatepolicy_zh_url"));
        } else if (Helper.getCurrentLanguage().equals("ja")) {
            http.get(mDict.get("privatepolicy_ja_url"));
        } else {
            http.get(mDict.get("privatepolicy_en_url"));
        }
    }

    /**
     * Shows the policy in mode 0. Confirming calls onPolicyDidClosed, and cancelling ends the
     * whole process with System.exit(0). The mode argument is not used.
     */
    public void showPolicy(String mode) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mHtmlPrivatepolicy == null) {
                    // The bundled asset is chosen as in initializeHtmlPrivatepolicy. It is read only
                    // when no policy is loaded yet, so a remote policy already fetched stays.
                    String defaultHtmlPrivatepolicy = Helper.isSimpleChinese() ? "privatepolicy_default_cn.html" :
                            isTraditionChinese() ? "privatepolicy_default_zh.html" :
                                    Helper.getCurrentLanguage().equals("ja") ? "privatepolicy_default_ja.html" :
                                            "privatepolicy_default_en.html";

                    InputStream is = null;

                    try {
                        is = activity.getAssets().open(defaultHtmlPrivatepolicy);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    BufferedReader bfreader = new BufferedReader(new InputStreamReader(is));

                    // 读取HTML文件中的内容
                    StringBuilder builder = new StringBuilder();
                    try {
                        while ((defaultHtmlPrivatepolicy = bfreader.readLine()) != null) {
                            builder.append(defaultHtmlPrivatepolicy);
                        }
                        bfreader.close();
                        mHtmlPrivatepolicy = builder.toString();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Created here without the wait dialog, so showPolicy works even before
                // initializeSDK has built mWaitDialog.
                if (mPrivatePolicyDialog == null) {
                    mPrivatePolicyDialog = new PrivacyPolicyDialog(activity);
                }

                if (mPrivatePolicyDialog.isShowing() == false) {
                    mPrivatePolicyDialog.show(mHtmlPrivatepolicy, 0, new PrivacyPolicyDialog.OnResultCallback() {
                        @Override
                        public void onConfirm() {
                            mCallback.onPolicyDidClosed();
                        }

                        @Override
                        public void onCancel() {
                            System.exit(0);
                        }
                    });
                }
            }
        });
    }

    public int getChannelId() {
        Log.d(TAG, "getChannelId = " + Helper.getChannelId(activity.getBaseContext()));
        return Helper.getChannelId(activity.getBaseContext());
    }

    /*********************************************
     * Use Coin Implement
     *********************************************/
    public void askforUseCoin(String scheduleName, int coinAmount, String hints, int coinMode) {

        // Only acts when initializeSDK has built the dialog and it is not already showing;
        // otherwise the request is dropped without a callback. Confirming with a positive balance
        // always spends exactly one coin, because coinAmount is only passed to the dialog.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mUseCoinDialog != null && mUseCoinDialog.isShowing() == false) {
                    mUseCoinDialog.show(scheduleName, coinAmount, hints, coinMode, new UseCoinDialog.OnResultCallback() {
                        @Override
                        public void onOK() {
                            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
                            int coin = settings.getInt(NUDK_COIN, 0);

                            if (coin > 0) {
                                analyticsLogEvent("use_coin:placement," + mUseCoinDialog.placement + ":reward,yes");
                                addCoin(-1, true);
                                mUseCoinDialog.dismiss();
                                mCallback.onNativeUseCoinDidClose(scheduleName, true);
                            } else {
                                // With zero coins, the get-coin dialog opens on top while the
                                // use-coin dialog stays open. A rewarded ad then runs
                                // OnRewardAdsClosed's use-coin branch: it adds 1 and spends 1,
                                // leaving the balance at 0, and reports the use-coin close as
                                // rewarded.
                                askforGetCoin(scheduleName, 1, activity.getApplicationContext().getString(R.string.ads_zero_coin), 0);
                            }

                        }

                        @Override
                        public void onRemoveAds() {
                            showPurchase("remove_ads", "Remove ads");
                        }

                        @Override
                        public void onClose() {
                            // A close reports false to the game and logs the unrewarded use,
                            // mirroring the rewarded path in onOK.
                            analyticsLogEvent("use_coin:placement," + mUseCoinDialog.placement + ":reward,no");
                            mUseCoinDialog.dismiss();
                            mCallback.onNativeUseCoinDidClose(scheduleName, false);
                        }
                    });
                }
            }
        });
    }

    public void askforGetCoin(String scheduleName, int coinAmount, String hints, int coinMode) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog shows the stored balance, not coinAmount. A call while it is already
                // showing, or before initializeSDK, is dropped.
                if (mGetCoinDialog != null && mGetCoinDialog.isShowing() == false) {

                    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
                    int coin = settings.getInt(NUDK_COIN, 0);

                    mGetCoinDialog.show(scheduleName, coin, hints, coinMode, new GetCoinDialog.OnResultCallback() {
                        @Override
                        public void onWatch() {
                            // The outcome of a shown ad comes back through OnRewardAdsClosed,
                            // which closes this dialog and credits the coin. When the placement is
                            // not ready, only a message is shown.
                            if (isPlacementReady(scheduleName)) {
                                displayAds(scheduleName);
                            } else {
                                mMessageDialog.show(
                                        activity.getString(R.string.ads_notready),
                                        activity.getString(R.string.message_ok),
                                        null,
                                        new MessageDialog.OnResultCallback() {
                                            @Override
                                            public void onPositiveClicked() {
                                            }

                                            @Override
                                            public void onNegativeClicked() {
                                            }
                                        });
                            }
                        }

                        @Override
                        public void onRemoveAds() {
                            showPurchase("remove_ads", "Remove ads");
                        }

                        @Override
                        public void onDismiss(String scheduleName, boolean rewarded) {
                        }
                    });
                }
            }
        });

    }

    /**
     * Adds coinCount to the stored balance, which may be negative, and floors the result at zero.
     * Example: balance 2 with addCoin(-5, true) stores 0, while the animation is still given -5.
     * The sound plays only for positive amounts.
     */
    public void addCoin(int coinCount, boolean showImage) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        int coin = settings.getInt(NUDK_COIN, 0);
        coin = coin + coinCount;

        coin = coin < 0 ? 0 : coin;

        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(NUDK_COIN, coin);
        // The balance is committed before the animation, so a read right after addCoin sees the
        // new value.
        editor.commit();

        if (showImage) {
            AddCoin.addCoin(activity, coinCount, true);
        }
        if (coinCount > 0) {
            // A new MediaPlayer is created for each positive credit and replaces mp, which is
            // released first.
            if (mp != null) mp.release();
            mp = MediaPlayer.create(activity, garlerix.R.raw.rewardheart);
            mp.start();
        }
    }


    /**
     * Implemented by the game. The delegate calls these for initialization, policy close, ad open
     * and close, coin dialog results and analytics strings.
     */
    public interface OnResultCallback {
        void onInitializeSDK();

        void onPolicyDidClosed();

        void onNativeShareCompleted(String identifer);

        void onAnalyticsLogEvent(String eventValues);

        void onPurchase(String scheduleName);

        void onRestore(String scheduleName);

        void onNativeRewardDidOpen(String scheduleName);

        void onNativeRewardDidClose(String scheduleName, boolean rewarded);

        void onNativeInterstialDidOpen(String scheduleName);

        void onNativeInterstialDidClose(String scheduleName);

        void onNativeUseCoinDidClose(String scheduleName, boolean rewarded);

        void onNativeGetCoinDidClose(String scheduleName, boolean rewarded);
    }

    /******************** Simple SDK ********************/
    public boolean isBundleIdentifier(String bundleIdentifer) {
        return false;
    }

    public boolean isNoAdsVersion() {
        return false;
    }

    /**
     * Setting true turns off "ads", "heart", "reddot" and "remove_ads" in isFeatureEnable. It does
     * not remove placements already loaded.
     */
    public void setNoAds(boolean noads) {
        PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit().putBoolean(NUDK_NOADS, noads).commit();
    }

    public void showBanner(int position) {
    }

    public void showLeaderboard() {
    }

    /**
     * These getters throw ClassCastException if the key was stored with a different type, for
     * example level_id written as an int and read with uGetStringForKey.
     */
    public boolean uGetBoolForKey(String key, boolean defaultValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        return settings.getBoolean(key, defaultValue);
    }

    public int uGetIntegerForKey(String key, int defaultValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        return settings.getInt(key, defaultValue);
    }

    public void uSetIntegerForKey(String key, int value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
        Log.d(TAG, "Set Integer For Key: " + key + "=>" + value);
    }

    public String uGetStringForKey(String key, String defaultValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        String value = settings.getString(key, defaultValue);
        return value;
    }

    public void uSetStringForKey(String key, String value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public boolean uDHasKey(String key) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        return settings.contains(key);
    }

    /**
     * Returns true for any name not listed here. "share", "antiaddiction", "leaderboard", "test",
     * "more" and "newlevel" each need their mDict key present, or the compareTo on null throws.
     */
    public boolean isFeatureEnable(String featureName) {
        if (featureName.compareTo("oppo_more") == 0) {
            return false;
        }

        if (featureName.compareTo("share") == 0) {
            String value = mDict.get("share");
            return (value.compareTo("enable") == 0);
        } else if (featureName.compareTo("antiaddiction") == 0) {
            String value = mDict.get("antiaddiction");
            return (value.compareTo("enable") == 0);
        } else if (featureName.compareTo("leaderboard") == 0) {
            String value = mDict.get("leaderboard");
            return (value.compareTo("enable") == 0);
        } else if (featureName.compareTo("ads") == 0 || featureName.compareTo("heart") == 0) {
            // "ads" and "heart" are off with no-ads set. Channel 1 with a Simplified Chinese
            // locale depends on the JSON "iap" value: iap 0 gives false, while a missing key falls
            // back to 2 and gives true. Every other channel gives true.
            boolean isNoAds = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getBoolean(NUDK_NOADS, false);
            if (isNoAds) {
                Log.d(TAG, "isFeatureEnable " + featureName + " false");
                return false;
            } else if (Helper.getChannelId(activity) == 0) {
                Log.d(TAG, "isFeatureEnable " + featureName + " true");
                return true;
            } else if (Helper.getChannelId(activity) == 1) {
                if (Helper.isSimpleChinese()) {
                    Log.d(TAG, "isFeatureEnable " + featureName + " false");
                    return getIAP() >= 1;
                } else {
                    Log.d(TAG, "isFeatureEnable " + featureName + " true");
                return true;
                }
            } else {
                Log.d(TAG, "isFeatureEnable " + featureName + " true");
                return true;
            }
        } else if (featureName.compareTo("remove_ads") == 0) {
            // Offered only without no-ads, and then only on channel 0, or on channel 1 outside
            // Simplified Chinese locales. Every other channel returns false.
            boolean isNoAds = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getBoolean(NUDK_NOADS, false);
            if (isNoAds) {
                return false;
            } else {
                if (Helper.getChannelId(activity) == 0) {
                    return true;
                } else if (Helper.getChannelId(activity) == 1) {
                    return !Helper.isSimpleChinese();
                } else {
                    return false;
                }
            }
        } else if (featureName.compareTo("reddot") == 0) {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
            boolean isNoAds = settings.getBoolean(NUDK_NOADS, false);
            return isNoAds == false;
        } else if (featureName.compareTo("my_banner") == 0) {
            return true;
        } else if (featureName.compareTo("googleplay") == 0) {
            return true;
        } else if (featureName.compareTo("test") == 0) {
            String value = mDict.get("test");
            return (value.compareTo("enable") == 0);
        } else if (featureName.compareTo("more") == 0) {
            String value = mDict.get("more");
            return (value.compareTo("enable") == 0);
        } else if (featureName.compareTo("newlevel") == 0) {
            // The config key here is "newLevel", with a capital L, while the feature name is all
            // lower case.
            String value = mDict.get("newLevel");
            if (value.compareTo("enable") == 0) {
                if (isFeatureEnable("ads")) {
                    int newlevel = 0;
                    try {
                        newlevel = mJsonObjectMore.getInt("newlevel");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A zero or missing JSON "newlevel" switches the feature off before progress
                    // is checked.
                    if (newlevel == 0) {
                        return false;
                    }
                    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
                    int progress = settings.getInt(NUDK_PROGRESS, 0);
                    int newlevel_start = 7;
                    try {
                        newlevel_start = mJsonObjectMore.getInt("newlevel_start");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    int newlevel_delta = 1;
                    try {
                        newlevel_delta = mJsonObjectMore.getInt("newlevel_delta");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Example with newlevel_start 7 and newlevel_delta 3: progress 9 gives true,
                    // 10 gives false, and 6 gives false. With the defaults 7 and 1, every level
                    // from 7 up qualifies. A delta of 0 makes the modulo throw
                    // ArithmeticException.
                    return (progress >= newlevel_start && progress % newlevel_delta == 0);
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
        return true;
        }
    }

    /**
     * Built lazily through the wait dialog. identifier and context only travel through the
     * recursive call, because the shown dialog takes its text from string resources.
     */
    public void showPurchase(String identifier, String context) {
        if (mIAPDialog == null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWaitDialog.isShowing() == false) {
                        mWaitDialog.show(new WaitDialog.OnResultCallback() {
                            @Override
                            public void onWait() {
                                mIAPDialog = new IAPDialog(activity);
                            }

                            @Override
                            public void onComplete() {
                                showPurchase(identifier, context);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mIAPDialog.isShowing() == false) {
                        mIAPDialog.show(null, activity.getApplicationContext().getString(R.string.api_removeads), activity.getApplicationContext().getString(R.string.api_list), new IAPDialog.OnResultCallback() {
                            @Override
                            public void onPurchase() {
                                // Purchase only reaches purchase(), which logs an analytics event.
                                // Restore reaches restore(), which does nothing.
                                purchase();
                            }

                            @Override
                            public void onRestore() {
                                restore();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                }
            });
        }
    }

    public int getUninstallCounts() {
        return MoreDialog.getUninstalledCount(activity, mJsonObjectMore);
    }

    public int getIAP() {
        // 2 is used when the JSON has no integer "iap". A null mJsonObjectMore is not caught and
        // throws NullPointerException.
        int iap = 2;
        try {
            iap = mJsonObjectMore.getInt("iap");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iap;
    }

    /*********************************************
     * Show the more dialog every few pushes
     *********************************************/
    int _pushCount = 0;
    /**
     * Counts calls and opens the "more" dialog on the call after pushCount of them, then starts
     * counting again. Example with the default 4: calls one to four raise _pushCount to 4, and the
     * fifth resets it to 0 and opens the dialog.
     */
    public void tryPushMore() {
        if (isFeatureEnable("more")) {
            int pushCount = 4;

            try {
                // The JSON value replaces the default on every call, so a newer remote copy
                // changes the cadence from the next push onward.
                pushCount = mJsonObjectMore.getInt("pushCount");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (_pushCount < pushCount) {
                _pushCount++;
            } else {
                _pushCount = 0;
                more();
            }
        }
    }

    /*********************************************
     * Analytics
     *********************************************/
    public void analyticsLogEvent(String eventValues) {

            // Events must take the form name:key,value. Every segment after the first is split on
            // a comma and its second part is read, so a segment without a comma throws
            // ArrayIndexOutOfBoundsException before the game is called.
            String[] elements = eventValues.split(":");

            Bundle eventParams = new Bundle();

        Log.d(TAG, "eventValues: " + eventValues);

            if (elements.length > 1) {
                for (int ii = 1; ii < elements.length; ii ++) {
                    String[] pair = elements[ii].split(",");
                    try {
                        // Whole numbers such as "12" become ints, other numbers such as "1.5"
                        // become doubles, and text such as "yes" falls through to the string case.
                        double number = Double.parseDouble(pair[1]);
                        if (number == Math.floor(number) && !Double.isInfinite(number)) {
                            eventParams.putInt(pair[0], (int)number);
                        } else {
                            eventParams.putDouble(pair[0], number);
                        }
                    } catch (NumberFormatException err) {
                        eventParams.putString(pair[0], pair[1]);
                    }
                }
            }

            // The game receives the original string unchanged, so its own handler must parse the
            // same format.
            mCallback.onAnalyticsLogEvent(eventValues);
        }
}
