/*
 * Exercises ads and coins through the activity's native-facing calls, using the configuration
 * loaded at initialization. Results are checked through placement show counts, the stored coin
 * balance, logged events and the dialogs on screen. wrapper() waits for the delegate's ad wrapper
 * and idles once so its networks can load. shown() reads a placement's count, and coins() reads
 * the NUDK_COIN preference, giving -1 when it is missing. Simulated time from idle moves the ad
 * intervals forward, and the coin tests start from a balance of 3.
 */
package org.cocos2dx.donkeytonto;

import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import garlerix.R;
import garlerix.ads.GarleRixAdsWrapper;
import garlerix.delegate.GarleRixDelegate;
import garlerix.utils.GetCoinDialog;
import garlerix.utils.IAPDialog;
import garlerix.utils.MessageDialog;
import garlerix.utils.MoreDialog;
import garlerix.utils.UseCoinDialog;

/** Interstitial, open and banner ads; rewarded ads and coins. */
public class AdsTest extends GameTestBase {

    /**
     * The wrapper appears asynchronously after initialization, so its private field is polled
     * before use.
     */
    private GarleRixAdsWrapper wrapper() {
        GarleRixDelegate delegate = GarleRixDelegate.getInstance();
        waitFor("ads wrapper", () -> field(delegate, "mGarleRixAdsWrapper") != null);
        idle(0); // ads load
        return field(delegate, "mGarleRixAdsWrapper");
    }

    private int shown(String placement) {
        return wrapper().findPlacement(placement).count;
    }

    private int coins() {
        return prefs().getInt("NUDK_COIN", -1);
    }

    @Test
    public void openAdShowsOnceItsIntervalHasPassed() {
        launchAndInitialize();
        wrapper();
        // at start the open ad's 60 s interval has not passed yet
        activity.displayInterstitial(1);
        assertEquals(0, shown("kOpen"));
        // After 60 s of simulated time the interval has passed and the open ad shows once. The
        // show is also logged as an event with no level id.
        idle(60_000);
        activity.displayInterstitial(1);
        idle(0);
        assertEquals(1, shown("kOpen"));
        assertTrue(ShadowLog.getLogsForTag("GarleRixDelegate").stream()
                .anyMatch(log -> log.msg.equals("eventValues: adjust_interstial_show:level_id,None")));

        // no-ads mode stops it, and turning it off brings it back
        idle(60_000);
        // With no-ads on, the request is refused even though the interval has passed again.
        // Turning no-ads off lets the same request through at once.
        activity.setNoAds(1);
        activity.displayInterstitial(1);
        assertEquals(1, shown("kOpen"));
        activity.setNoAds(0);
        activity.displayInterstitial(1);
        idle(0);
        assertEquals(2, shown("kOpen"));
    }

    @Test
    public void gameOverAdsFollowProgressIntervalAndFallBackToStatic() {
        launchAndInitialize();
        wrapper();
        GarleRixDelegate delegate = GarleRixDelegate.getInstance();
        // 360 s of idle time leaves no interval blocking. Progress 4 is below the start of 5 named
        // in the test-mode message, so nothing shows and the push counter stays 0.
        idle(360_000);
        activity.nativeUDSetIntegerForKey(GarleRixDelegate.NUDK_PROGRESS, 4);
        activity.displayInterstitial(3);
        idle(0);
        assertEquals(0, shown("kGameOver_Video") + shown("kGameOver_Static"));
        assertEquals(0, (int) field(delegate, "_pushCount"));

        activity.nativeUDSetIntegerForKey(GarleRixDelegate.NUDK_PROGRESS, 5);
        // At progress 5 the video placement shows and the push counter moves to 1.
        activity.displayInterstitial(3);
        idle(0);
        assertEquals(1, shown("kGameOver_Video"));
        assertEquals(0, shown("kGameOver_Static"));
        assertEquals(1, (int) field(delegate, "_pushCount"));

        // the video's interval has not passed again: the static ad stands in
        activity.displayInterstitial(3);
        idle(0);
        assertEquals(1, shown("kGameOver_Video"));
        assertEquals(1, shown("kGameOver_Static"));
        // and then both are refused until their intervals pass anew
        activity.displayInterstitial(3);
        // Both requests are refused here. After 180 s, type 4 shows the static placement again.
        activity.displayInterstitial(4);
        idle(0);
        assertEquals(1, shown("kGameOver_Video"));
        assertEquals(1, shown("kGameOver_Static"));
        idle(180_000);
        activity.displayInterstitial(4);
        idle(0);
        assertEquals(2, shown("kGameOver_Static"));
    }

    @Test
    public void testModeShowsAMessageInsteadOfAnAd() {
        launchAndInitialize();
        wrapper();
        Map<String, String> settings = field(GarleRixDelegate.getInstance(), "mDict");
        // Editing the delegate's shared settings map turns test mode on for later calls without
        // relaunching. The game-over request then shows a message naming the progress and start
        // values instead of an ad.
        settings.put("test", "enable");
        idle(360_000);
        activity.nativeUDSetIntegerForKey(GarleRixDelegate.NUDK_PROGRESS, 6);
        activity.displayInterstitial(3);
        idle(0);
        assertNotNull(message("Test Ads pop up for: progress = 6 interstial_start = 5"));
        assertEquals(0, shown("kGameOver_Video") + shown("kGameOver_Static"));
    }

    @Test
    public void everyFifthPushOpensTheMoreDialog() {
        launchAndInitialize();
        GarleRixDelegate delegate = GarleRixDelegate.getInstance();
        // Four pushes open nothing and the fifth opens MoreDialog; idle(100) gives the dialog time
        // to appear.
        for (int i = 0; i < 4; i++) delegate.tryPushMore();
        idle(100);
        assertNull(showing(MoreDialog.class));
        delegate.tryPushMore();
        idle(100);
        assertNotNull(showing(MoreDialog.class));
    }

    @Test
    public void bannerShowAndRemoveLeaveTheOtherPlacements() {
        launchAndInitialize();
        GarleRixAdsWrapper wrapper = wrapper();
        int placements = wrapper.mPlacementList.size();
        // The activity's show and remove calls leave the placement list the same size. The
        // delegate's removeAds with a name drops that one placement.
        activity.showAds();
        activity.removeAds();
        assertEquals(placements, wrapper.mPlacementList.size());
        GarleRixDelegate.getInstance().removeAds("kOpen");
        assertNull(wrapper.findPlacement("kOpen"));
    }

    @Test
    public void watchingARewardedVideoAddsACoin() {
        launchAndInitialize();
        wrapper();
        // The get-coin dialog shows the count label "X3" and the given text. Watching the rewarded
        // video adds one coin (3 to 4), closes the dialog and logs the reward event.
        activity.nativeAskForGetCoin(1, "Need more coins?");
        idle(0);
        GetCoinDialog getCoin = showing(GetCoinDialog.class);
        assertEquals("X3", ((TextView) getCoin.findViewById(R.id.dialog_getcoin_tvCount)).getText().toString());
        assertEquals("Need more coins?", ((TextView) getCoin.findViewById(R.id.dialog_getcoin_tvDesc)).getText().toString());
        click(getCoin, R.id.dialog_getcoin_btnWatch);
        idle(0);
        assertEquals(4, coins());
        assertFalse(getCoin.isShowing());
        assertTrue(ShadowLog.getLogsForTag("GarleRixDelegate").stream()
                .anyMatch(log -> log.msg.equals("eventValues: reward_ads:placement,kRewardVideo:reward,yes:level_id,None")));
    }

    @Test
    public void getCoinWithoutAdsRemoveAdsAndCancel() {
        launchAndInitialize();
        wrapper();
        // With no-ads on, the watch button brings a not-ready message instead of a video, and the
        // balance stays at 3. Remove-ads opens IAPDialog, and cancel closes the get-coin dialog.
        activity.setNoAds(1);
        activity.nativeAskForGetCoin(1, null);
        idle(0);
        GetCoinDialog getCoin = showing(GetCoinDialog.class);
        click(getCoin, R.id.dialog_getcoin_btnWatch);
        MessageDialog notReady = showing(MessageDialog.class);
        assertEquals(activity.getString(R.string.ads_notready),
                ((TextView) notReady.findViewById(R.id.dialog_getcoin_tvDesc)).getText().toString());
        click(notReady, R.id.dialog_getcoin_btnWatch);
        assertFalse(notReady.isShowing());
        assertEquals(3, coins());

        click(getCoin, R.id.dialog_getcoin_btnRemoveAds);
        idle(100);
        assertNotNull(showing(IAPDialog.class));
        click(getCoin, R.id.dialog_getcoin_btnCancel);
        assertFalse(getCoin.isShowing());
    }

    @Test
    public void useCoinSpendsOneOrClosesWithoutSpending() {
        launchAndInitialize();
        // Type 0 spends one coin on confirm (3 to 2) and reports kRewardHint with true. Type 1 on
        // cancel spends nothing and reports kRewardSkip with false. Type 2 shows no dialog at all.
        activity.nativeAskForUseCoin(0, "Use a coin for a hint?", 1);
        idle(0);
        UseCoinDialog useCoin = showing(UseCoinDialog.class);
        assertEquals("Use a coin for a hint?", ((TextView) useCoin.findViewById(R.id.dialog_usecoin_tvDesc)).getText().toString());
        click(useCoin, R.id.dialog_usecoin_btnWatch);
        assertEquals(2, coins());
        assertFalse(useCoin.isShowing());
        assertTrue(told().contains("game: onNativeUseCoinDidClose(kRewardHint, true)"));

        activity.nativeAskForUseCoin(1, "Skip this level?", 1);
        idle(0);
        click(showing(UseCoinDialog.class), R.id.dialog_usecoin_btnCancel);
        assertEquals(2, coins());
        assertTrue(told().contains("game: onNativeUseCoinDidClose(kRewardSkip, false)"));

        activity.nativeAskForUseCoin(2, "no such type", 1);
        idle(0);
        assertNull(showing(UseCoinDialog.class));
    }

    @Test
    public void useCoinAtZeroOpensGetCoinAndARewardPaysForTheUse() {
        launchAndInitialize();
        wrapper();
        // At zero coins, confirm opens get-coin with the zero-coin text instead of reporting to
        // the game. The watched reward adds the coin that the pending use then spends, so the
        // balance returns to 0, both dialogs close and the game hears that the hint succeeded.
        activity.nativeUDSetIntegerForKey("NUDK_COIN", 0);
        activity.nativeAskForUseCoin(0, "Use a coin for a hint?", 1);
        idle(0);
        UseCoinDialog useCoin = showing(UseCoinDialog.class);
        click(useCoin, R.id.dialog_usecoin_btnWatch);
        GetCoinDialog getCoin = showing(GetCoinDialog.class);
        assertEquals(activity.getString(R.string.ads_zero_coin),
                ((TextView) getCoin.findViewById(R.id.dialog_getcoin_tvDesc)).getText().toString());
        assertFalse(told().contains("onNativeUseCoinDidClose"));

        click(getCoin, R.id.dialog_getcoin_btnWatch);
        idle(0);
        assertEquals(0, coins());
        assertFalse(getCoin.isShowing());
        assertFalse(useCoin.isShowing());
        assertTrue(told().contains("game: onNativeUseCoinDidClose(kRewardHint, true)"));
    }

    @Test
    public void addCoinShowsTheLabelAndNeverGoesBelowZero() {
        launch();
        // Adding 2 to 3 gives 5, shows "+2" in a label placed in the content view and starts the
        // delegate's media player. Adding -10 is clamped, so the balance stops at 0.
        activity.nativeAddCoin(2, true);
        assertEquals(5, coins());
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView label = content.findViewById(R.id.layout_addcoin_vtCount);
        assertEquals("+2", label.getText().toString());
        assertTrue(this.<android.media.MediaPlayer>field(GarleRixDelegate.getInstance(), "mp").isPlaying());

        activity.nativeAddCoin(-10, true);
        idle(0);
        assertEquals(0, coins());
    }
}
