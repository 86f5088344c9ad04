/*
 * Checks the activity and its delegate from launch on: the files copied and preferences stamped at
 * launch, and what initializeSDK tells the game and builds. It also covers the wait and offline
 * dialogs, window flags, the back key, permission answers and the key-value store the engine uses.
 * Feature flags, analytics event strings and player messages are tested too. Most tests call
 * launchAndInitialize; those that look at launch alone, or replace the delegate's callback first,
 * call launch. Private delegate fields are read by reflection, and lines printed with the game:
 * prefix are read back through told().
 */
package org.cocos2dx.donkeytonto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Locale;

import org.junit.Test;

import garlerix.delegate.GarleRixDelegate;
import garlerix.utils.GetCoinDialog;
import garlerix.utils.MoreDialog;
import garlerix.utils.UseCoinDialog;

/** Start, SDK initialization, lifecycle, settings store, flags, analytics and messages. */
public class HelloLuaTest extends GameTestBase {

    @Test
    public void startCopiesScriptsShowsGameViewAndStampsFirstLaunch() {
        // launch alone, without initializeSDK, already copies main.lua into the files folder and
        // puts the GL view into the content view. The about page HTML is not among the copied
        // files.
        launch();
        assertTrue(new File(activity.getFilesDir(), "main.lua").exists());
        assertFalse(new File(activity.getFilesDir(), "aboutme_default_en.html").exists());
        View content = ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof LuaGLSurfaceView);
        // The defaults -1 and true differ from the expected values, so these checks prove that the
        // first launch wrote 3 coins, no-ads false and the more red dot.
        assertEquals(3, prefs().getInt("NUDK_COIN", -1));
        assertFalse(prefs().getBoolean(GarleRixDelegate.NUDK_NOADS, true));
        assertEquals(1, prefs().getInt("NUDK_REDDOT_MORE", 0));

        // a later launch keeps the player's coins
        prefs().edit().putInt("NUDK_COIN", 7).commit();
        // A second launch in the same test shares the same preferences, and the first-launch
        // values are not written over the stored 7.
        launch();
        assertEquals(7, prefs().getInt("NUDK_COIN", -1));
    }

    @Test
    public void initializeSdkTellsTheGameAndCreatesEverything() {
        launchAndInitialize();
        // the expiry check of this old build is in force
        assertNotNull(message("This version has expired"));
        // The game learns that the SDK is ready through a printed line, matched here by its text.
        assertTrue(told().contains("game: SetMoreButton(1)"));
        GarleRixDelegate delegate = GarleRixDelegate.getInstance();
        assertTrue(this.<String>field(delegate, "mHtmlAboutme").contains("About Us"));
        assertTrue(this.<String>field(delegate, "mHtmlPrivatepolicy").contains("Privacy Policy"));
        assertNotNull(field(delegate, "mJsonObjectMore"));
        assertNotNull(field(delegate, "mUseCoinDialog"));
        // online: the wait dialog is gone
        assertFalse(showing(ProgressDialog.class) != null);
        // The ads wrapper is set from another thread, so the looper is run and polled for up to
        // ten seconds instead of a single fixed idle.
        waitFor("ads wrapper", () -> field(delegate, "mGarleRixAdsWrapper") != null);
        // English on channel 1 keeps remove-ads on the get-coin dialog
        GetCoinDialog getCoin = field(delegate, "mGetCoinDialog");
        assertEquals(View.VISIBLE, getCoin.btnRemoveAds.getVisibility());
    }

    @Test
    public void theGameMayShowAdsAndDialogsOnceToldItIsReady() throws Exception {
        launch();
        GarleRixDelegate delegate = GarleRixDelegate.getInstance();
        // Keeps the real callback so that every call still reaches the game through the proxy.
        GarleRixDelegate.OnResultCallback game = field(delegate, "mCallback");
        Field callback = GarleRixDelegate.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        // The proxy forwards each call. Right after onInitializeSDK returns, it asks for an
        // interstitial and a use-coin dialog, as a game may do as soon as it is told. The check
        // below expects the dialog to show, so whatever it needs must exist before that callback.
        callback.set(delegate, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{GarleRixDelegate.OnResultCallback.class}, (proxy, method, args) -> {
                    Object result = method.invoke(game, args);
                    if (method.getName().equals("onInitializeSDK")) {
                        activity.displayInterstitial(1);
                        activity.nativeAskForUseCoin(0, "Use a coin for a hint?", 1);
                    }
                    return result;
                }));
        // Called by hand because launch() does not call it. The 200 ms idle lets the delayed init
        // run.
        activity.initializeSDK();
        idle(200);
        assertTrue(told().contains("game: SetMoreButton(1)"));
        assertNotNull(showing(UseCoinDialog.class));
    }

    @Test
    public void initializeSdkInSimplifiedChinese() {
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        launchAndInitialize();
        GarleRixDelegate delegate = GarleRixDelegate.getInstance();
        // In Simplified Chinese both pages are loaded in that language, the get-coin dialog hides
        // remove-ads, and mSimpleAntiAddiction is set.
        assertTrue(this.<String>field(delegate, "mHtmlPrivatepolicy").contains("隐私政策"));
        assertTrue(this.<String>field(delegate, "mHtmlAboutme").contains("关于我们"));
        GetCoinDialog getCoin = field(delegate, "mGetCoinDialog");
        assertEquals(View.GONE, getCoin.btnRemoveAds.getVisibility());
        assertNotNull(field(delegate, "mSimpleAntiAddiction"));
    }

    @Test
    public void pagesFollowTheLanguage() {
        Locale.setDefault(Locale.JAPAN);
        launchAndInitialize();
        assertTrue(this.<String>field(GarleRixDelegate.getInstance(), "mHtmlAboutme").contains("私たちについて"));
        // Each launchAndInitialize reads the locale current at that moment, so the second launch
        // in the same test loads the Traditional Chinese pages.
        Locale.setDefault(Locale.TAIWAN);
        launchAndInitialize();
        assertTrue(this.<String>field(GarleRixDelegate.getInstance(), "mHtmlPrivatepolicy").contains("隱私政策"));
    }

    @Test
    public void waitDialogStaysUntilOnline() {
        launch();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored later; a null active network makes the
        // device look offline.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.initializeSDK();
        idle(200);
        ProgressDialog wait = showing(ProgressDialog.class);
        assertNotNull(wait);
        AlertDialog offline = message("No internet");
        // The network comes back before the message is dismissed. The test expects the dismissal
        // to check again, find the device online and close both the message and the wait dialog.
        shadowOf(cm).setActiveNetworkInfo(online);
        offline.dismiss();
        idle(0);
        assertNull(message("No internet"));
        assertFalse(wait.isShowing());
    }

    @Test
    public void lifecycleKeysAndBackOpenTheMoreDialog() {
        launchAndInitialize();
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((flags & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
        // The flags are cleared by hand to show that regaining focus puts fullscreen back.
        activity.getWindow().getDecorView().setSystemUiVisibility(0);
        activity.onWindowFocusChanged(true);
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        activity.getWindow().getDecorView().setSystemUiVisibility(0);
        // hideBar takes effect only after a looper pass, hence the idle before the check.
        activity.hideBar();
        idle(0);
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);

        // Back is consumed and opens the more dialog within 100 ms. onBackPressed does the same
        // without finishing the activity, while volume up is not consumed.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle(100);
        MoreDialog more = showing(MoreDialog.class);
        assertNotNull(more);
        more.dismiss();
        activity.onBackPressed();
        idle(100);
        assertNotNull(showing(MoreDialog.class));
        assertFalse(activity.isFinishing());
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void deniedStoragePermissionExplainsThenOpensSettings() {
        launchAndInitialize();
        // A denied storage answer shows an explanation with the storage_permission text.
        // Dismissing it opens this app's details screen in Settings.
        activity.onRequestPermissionsResult(2022, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle(0);
        AlertDialog explanation = message(activity.getString(R.string.storage_permission));
        explanation.dismiss();
        idle(0);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:org.cocos2dx.donkeytonto", settings.getDataString());

        // a granted answer asks for nothing
        activity.onRequestPermissionsResult(2022, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle(0);
        assertNull(message(activity.getString(R.string.storage_permission)));
    }

    @Test
    public void settingsStore() {
        launch();
        // A missing key reads as 0 and is not reported as present. Once written, it is found and
        // read back.
        assertFalse(activity.nativeUDHasKey("level_best"));
        assertEquals(0, activity.nativeUDGetIntegerForKey("level_best"));
        activity.nativeUDSetIntegerForKey("level_best", 42);
        assertTrue(activity.nativeUDHasKey("level_best"));
        assertEquals(42, activity.nativeUDGetIntegerForKey("level_best"));
        assertFalse(activity.nativeUDGetBoolForKey("NUDK_NOADS"));
        // setNoAds(1) shows up as the NUDK_NOADS boolean in the same store.
        activity.setNoAds(1);
        assertTrue(activity.nativeUDGetBoolForKey("NUDK_NOADS"));
    }

    @Test
    public void featureFlagsAndEnvironment() {
        launchAndInitialize();
        // Channel 1 in the default locale has share, more, ads, remove_ads and reddot on, and
        // test, leaderboard and oppo_more off. An unhandled name such as anything_else reads as
        // on.
        assertEquals(1, activity.getChannelId());
        assertTrue(activity.nativeIsFeatrueEnable("share"));
        assertTrue(activity.nativeIsFeatrueEnable("more"));
        assertFalse(activity.nativeIsFeatrueEnable("test"));
        assertFalse(activity.nativeIsFeatrueEnable("leaderboard"));
        assertFalse(activity.nativeIsFeatrueEnable("oppo_more"));
        assertTrue(activity.nativeIsFeatrueEnable("anything_else"));
        assertTrue(activity.nativeIsFeatrueEnable("ads"));
        assertTrue(activity.nativeIsFeatrueEnable("remove_ads"));
        assertTrue(activity.nativeIsFeatrueEnable("reddot"));
        assertFalse(activity.isSimpleChinese());
        assertFalse(activity.isTraditionChinese());
        // The sandbox has an active network, so the device counts as online.
        assertTrue(activity.isConnectedInternet());
        assertFalse(activity.isNoAdsVersion());
        assertFalse(activity.nativeIsBundleIdentifier("org.cocos2dx.donkeytonto"));

        // new level: from newlevel_start (7) on every newlevel_delta (3) levels
        activity.nativeUDSetIntegerForKey(GarleRixDelegate.NUDK_PROGRESS, 9);
        assertTrue(activity.nativeIsFeatrueEnable("newlevel"));
        activity.nativeUDSetIntegerForKey(GarleRixDelegate.NUDK_PROGRESS, 10);
        assertFalse(activity.nativeIsFeatrueEnable("newlevel"));
        activity.nativeUDSetIntegerForKey(GarleRixDelegate.NUDK_PROGRESS, 6);
        assertFalse(activity.nativeIsFeatrueEnable("newlevel"));

        // no-ads mode turns the ad features off, and back on
        activity.setNoAds(1);
        assertFalse(activity.nativeIsFeatrueEnable("ads"));
        assertFalse(activity.nativeIsFeatrueEnable("heart"));
        assertFalse(activity.nativeIsFeatrueEnable("remove_ads"));
        assertFalse(activity.nativeIsFeatrueEnable("reddot"));
        activity.nativeUDSetIntegerForKey(GarleRixDelegate.NUDK_PROGRESS, 9);
        assertFalse(activity.nativeIsFeatrueEnable("newlevel"));
        activity.setNoAds(2);
        assertTrue(activity.nativeIsFeatrueEnable("ads"));
    }

    @Test
    public void featureFlagsInSimplifiedChinese() {
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        launchAndInitialize();
        assertTrue(activity.isSimpleChinese());
        // channel 1 in Simplified Chinese: ads follow the iap setting, no remove-ads
        assertTrue(activity.nativeIsFeatrueEnable("ads"));
        assertFalse(activity.nativeIsFeatrueEnable("remove_ads"));
    }

    @Test
    public void analyticsEventStrings() {
        launchAndInitialize();
        // Events are a name followed by colon-separated key,value segments, and a trailing
        // name,None segment is accepted like any other.
        activity.appFlyerLogEvent("level_complete:id,3:time,1.5");
        GarleRixDelegate.getInstance().analyticsLogEvent("level_complete:id,3:time,1.5:name,None");
        try {
            // A segment with no comma makes the call throw ArrayIndexOutOfBoundsException to the
            // caller, which this test expects.
            activity.appFlyerLogEvent("level_complete:id");
            fail("a segment without a value is not an event");
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void messageToThePlayer() {
        launch();
        // The message appears only after a looper pass; launch alone is enough, without
        // initializeSDK.
        activity.showMessageWithLocalString("Level cleared!");
        idle(0);
        assertNotNull(message("Level cleared!"));
    }
}
