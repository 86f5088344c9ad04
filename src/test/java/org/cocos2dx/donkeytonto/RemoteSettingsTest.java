/*
 * Checks that ad placement settings and delegate content take the served values when the
 * replacement server is up, reading the ads wrapper and the delegate's fields reflectively after
 * launch. Each test that wants remote values calls startServer before launchAndInitialize. Locale
 * or channel changes are made between those two calls, so the launch sees them. The last test
 * skips the server and expects the bundled values.
 */
package org.cocos2dx.donkeytonto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import garlerix.ads.GarleRixAdsWrapper;
import garlerix.delegate.GarleRixDelegate;

/** With the replacement server up, the remote settings replace the bundled ones. */
public class RemoteSettingsTest extends GameTestBase {

    /**
     * Waits for the delegate's private wrapper field to be non-null before reading it, because
     * looking up a placement earlier would dereference null.
     */
    private GarleRixAdsWrapper.Placement placement(String name) {
        GarleRixDelegate delegate = GarleRixDelegate.getInstance();
        waitFor("ads wrapper", () -> field(delegate, "mGarleRixAdsWrapper") != null);
        GarleRixAdsWrapper wrapper = field(delegate, "mGarleRixAdsWrapper");
        return wrapper.findPlacement(name);
    }

    @Test
    public void englishSettingsComeFromTheServer() throws Exception {
        startServer();
        launchAndInitialize();
        GarleRixAdsWrapper.Placement open = placement("kOpen");
        assertEquals(30f, open.interval, 0);
        assertEquals(2, open.maxCount);
        assertEquals(20f, placement("kGameOver_Static").delay, 0);
        // placements the config does not name keep their defaults
        assertEquals(100, placement("kRewardVideo").maxCount);

        GarleRixDelegate delegate = GarleRixDelegate.getInstance();
        // These are polled rather than asserted once, because a finished launch may not have
        // filled the fields yet.
        waitFor("remote more-apps list", () -> this.<JSONObject>field(delegate, "mJsonObjectMore").optInt("pushCount") == 2);
        waitFor("remote about page", () -> this.<String>field(delegate, "mHtmlAboutme").contains("(online)"));
        waitFor("remote policy", () -> this.<String>field(delegate, "mHtmlPrivatepolicy").contains("Last updated online"));
        assertEquals(2, activity.nativeGetUninstallCounts());
    }

    @Test
    public void simplifiedChineseReadsTheChineseBlock() throws Exception {
        startServer();
        // Set after the server starts but before launch, so the launch reads the Chinese settings
        // block.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        launchAndInitialize();
        GarleRixAdsWrapper.Placement open = placement("kOpen");
        assertEquals(90f, open.interval, 0);
        assertEquals(30f, open.delay, 0);
        assertEquals(1, open.maxCount);
    }

    @Test
    public void tianyiChannelReadsItsBlock() throws Exception {
        startServer();
        // Changes the channel through Robolectric's package manager shadow, so that getChannelId
        // reports 2 once launched.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("org.cocos2dx.donkeytonto").applicationInfo.metaData.putInt("channel", 2);
        launchAndInitialize();
        assertEquals(2, activity.getChannelId());
        assertEquals(120f, placement("kOpen").interval, 0);
        assertFalse(activity.nativeIsFeatrueEnable("remove_ads"));
    }

    @Test
    public void withoutTheServerTheDefaultsStay() {
        // With no server, kOpen keeps interval 60 and maxCount 100, the same maxCount 100 that
        // kRewardVideo keeps in the English test.
        launchAndInitialize();
        GarleRixAdsWrapper.Placement open = placement("kOpen");
        assertEquals(60f, open.interval, 0);
        assertEquals(100, open.maxCount);
        assertEquals(4, this.<JSONObject>field(GarleRixDelegate.getInstance(), "mJsonObjectMore").optInt("pushCount"));
    }
}
