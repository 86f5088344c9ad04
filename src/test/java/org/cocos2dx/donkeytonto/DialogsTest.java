/*
 * Drives the game's dialogs through the activity and delegate calls the engine makes, then checks
 * what each dialog shows and what its buttons lead to: dismissals, toasts, started intents, log
 * lines, requested permissions and preference counts. The first time a dialog type is requested in
 * a test, it appears only after the wait dialog has run for a while, which opened() checks. In
 * these tests a later request shows the same instance again after one looper pass. Fake apps are
 * registered in Robolectric's package manager so the share and more-games buttons find or miss
 * them. Tests that need another language set the locale before launch, and the base class restores
 * it afterwards.
 */
package org.cocos2dx.donkeytonto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import garlerix.R;
import garlerix.delegate.GarleRixDelegate;
import garlerix.utils.AboutMeDialog;
import garlerix.utils.IAPDialog;
import garlerix.utils.MoreDialog;
import garlerix.utils.PrivacyPolicyDialog;
import garlerix.utils.ShareDialog;
import garlerix.utils.WaitDialog;

/** Purchase, share, about us, privacy policy and more games. */
public class DialogsTest extends GameTestBase {

    /**
     * Reads the text of the view with that id under root. A missing id ends in a
     * NullPointerException and a view that is not a TextView ends in a ClassCastException, either
     * of which fails the test.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first opening of a dialog goes through the wait dialog, which then builds and shows it. */
    private <T extends android.app.Dialog> T opened(Class<T> type) {
        // Must be called right after the request, before any idle. The wait dialog has to be
        // showing first, and 100 ms of main-looper time must be enough for it to close and leave
        // the requested dialog showing.
        assertNotNull(showing(WaitDialog.class));
        idle(100);
        assertNull(showing(WaitDialog.class));
        T dialog = showing(type);
        assertNotNull(dialog);
        return dialog;
    }

    /**
     * Registers the package so that installed-package lookups find it. With launchable set, the
     * package also gets an activity named after it plus ".Main" with a MAIN/LAUNCHER filter, so a
     * launch intent can be resolved for it.
     */
    private void installApp(String packageName, boolean launchable) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
        if (launchable) {
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    private void installSharingApp(String packageName) {
        installApp(packageName, false);
        android.content.pm.ResolveInfo app = new android.content.pm.ResolveInfo();
        app.activityInfo = new android.content.pm.ActivityInfo();
        app.activityInfo.packageName = packageName;
        app.activityInfo.name = "Share";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), app);
    }

    @Test
    public void purchaseDialogPurchasesAndRestores() {
        launchAndInitialize();
        activity.nativeShowPurchase(0);
        IAPDialog iap = opened(IAPDialog.class);
        assertEquals(activity.getString(R.string.api_removeads), text(iap.getWindow().getDecorView(), R.id.dialog_iap_tvRemoveAds));
        assertEquals(activity.getString(R.string.api_list), text(iap.getWindow().getDecorView(), R.id.dialog_iap_tvDesc));
        click(iap, R.id.dialog_iap_btnPurchase);
        assertFalse(iap.isShowing());
        // The purchase click is expected to log the purchase_start event under the delegate's log
        // tag, with level_id set to None.
        assertTrue(ShadowLog.getLogsForTag("GarleRixDelegate").stream()
                .anyMatch(log -> log.msg.equals("eventValues: purchase_start:level_id,None")));

        // A second request needs only one looper pass and shows the same dialog object again, so
        // the instance outlives its dismissal. Restore closes it as purchase did.
        activity.nativeShowPurchase(0);
        idle(0);
        assertTrue(iap.isShowing());
        click(iap, R.id.dialog_iap_btnRestore);
        assertFalse(iap.isShowing());
    }

    @Test
    public void shareSendsTheSnapshotToTheChosenApp() throws IOException {
        launchAndInitialize();
        // no snapshot yet: nothing is sent
        activity.shareRequest(1);
        ShareDialog share = opened(ShareDialog.class);
        assertEquals("Facebook", ((Button) share.findViewById(R.id.dialog_share_btn1)).getText().toString());
        assertEquals("Reddit", ((Button) share.findViewById(R.id.dialog_share_btn4)).getText().toString());
        // With no snapshot.jpg in the files folder, the click neither toasts nor starts an
        // activity, even though no sharing app is installed yet. The snapshot check therefore
        // comes before the installed-app check.
        click(share, R.id.dialog_share_btn1);
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // An empty file is enough for this test; only its presence in the files folder is needed.
        assertTrue(new File(activity.getFilesDir(), "snapshot.jpg").createNewFile());
        activity.shareRequest(1);
        idle(0);
        click(share, R.id.dialog_share_btn1);
        // The snapshot now exists but nothing handles the send, so the toast names the missing
        // package.
        assertEquals("com.facebook.katana is not installed", ShadowToast.getTextOfLatestToast());

        installSharingApp("com.facebook.katana");
        // shareContent with 1 reopens the dialog. The text passed here does not reach the intent,
        // which carries the fixed message asserted below.
        activity.shareContent(1, "ignored");
        idle(0);
        click(share, R.id.dialog_share_btn1);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.facebook.katana", sent.getPackage());
        assertEquals("Wow！Genius！Come and challenge with me!", sent.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI under the app's FileProvider authority, not a raw path. The
        // base class clears FileProvider's cache, so each test's own data folder is used.
        assertEquals("org.cocos2dx.donkeytonto.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("snapshot.jpg"));
    }

    @Test
    public void shareAsksForStorageOnlyOutsideTheAppsOwnFolders() throws IOException {
        launchAndInitialize();
        installSharingApp("com.facebook.katana");
        GarleRixDelegate delegate = GarleRixDelegate.getInstance();
        File own = new File(activity.getExternalFilesDir(null), "snapshot.jpg");
        assertTrue(own.createNewFile());
        // The delegate string is split on '|': the second field becomes EXTRA_TEXT and the third
        // names the file to share. This file lies in the app's external files folder, so no
        // permission is requested.
        delegate.shareContent("x|own|" + own);
        ShareDialog share = opened(ShareDialog.class);
        click(share, R.id.dialog_share_btn1);
        assertEquals("own", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        assertNull(shadowOf(activity).getLastRequestedPermission());

        File outside = new File(Environment.getExternalStorageDirectory(), "Pictures/photo.jpg");
        // mkdirs returns true only when the Pictures folder did not exist yet, which holds in a
        // fresh sandbox. createNewFile then makes the file.
        assertTrue(outside.getParentFile().mkdirs() && outside.createNewFile());
        delegate.shareContent("x|outside|" + outside);
        idle(0);
        click(share, R.id.dialog_share_btn1);
        // the permission is asked for, and nothing is sent
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        // One activity was started for the request and it is not a send, and the next assertion
        // shows that nothing else was queued.
        assertNotEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // After the grant, the same request is repeated and the button is pressed again. This time
        // the send carries the outside file's path.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        delegate.shareContent("x|outside|" + outside);
        idle(0);
        click(share, R.id.dialog_share_btn1);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("outside", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("Pictures/photo.jpg"));
    }

    @Test
    public void shareInSimplifiedChineseOffersTheDomesticApps() throws IOException {
        // Set before launch so the dialog is built for this locale.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        launchAndInitialize();
        assertTrue(new File(activity.getFilesDir(), "snapshot.jpg").createNewFile());
        activity.shareRequest(3);
        ShareDialog share = opened(ShareDialog.class);
        assertEquals("Wechat", ((Button) share.findViewById(R.id.dialog_share_btn1)).getText().toString());
        // The third button also checks for its package and names it in the not-installed toast,
        // since no sharing app is registered here.
        click(share, R.id.dialog_share_btn3);
        assertEquals("com.tencent.mobileqq is not installed", ShadowToast.getTextOfLatestToast());
        activity.shareRequest(3);
        idle(0);
        // Cancel closes the dialog without sending anything.
        click(share, R.id.dialog_share_btnCancel);
        assertFalse(share.isShowing());
    }

    @Test
    public void aboutUsShowsThePageAndThePolicyForReading() {
        launchAndInitialize();
        activity.aboutMe();
        AboutMeDialog about = opened(AboutMeDialog.class);
        ShadowWebView webView = shadowOf((android.webkit.WebView) about.findViewById(R.id.dialog_aboutus_webView));
        // The about page reaches the WebView as HTML data with a base URL, so its text is checked
        // in the last such load rather than through a loaded URL.
        assertTrue(webView.getLastLoadDataWithBaseURL().data.contains("About Us"));

        // The policy opened from the about dialog appears right after the click's looper pass,
        // without the wait dialog. It is in reading mode, with only OK visible.
        click(about, R.id.dialog_aboutus_private);
        PrivacyPolicyDialog policy = showing(PrivacyPolicyDialog.class);
        assertTrue(text(policy.getWindow().getDecorView(), R.id.dialog_privatepolicy_textview).contains("Privacy Policy"));
        assertEquals(View.VISIBLE, policy.findViewById(R.id.dialog_privatepolicy_btnOk).getVisibility());
        assertEquals(View.GONE, policy.findViewById(R.id.dialog_privatepolicy_btnAgree).getVisibility());
        assertEquals(View.GONE, policy.findViewById(R.id.dialog_privateplocy_btnDisagree).getVisibility());
        click(policy, R.id.dialog_privatepolicy_btnOk);
        assertFalse(policy.isShowing());
        // Closing it from here does not report policyDidClosed to the game, unlike the consent
        // flow in the next test. told() holds everything printed to standard output since setup.
        assertFalse(told().contains("policyDidClosed"));
        click(about, R.id.dialog_aboutus_btnOk);
        assertFalse(about.isShowing());
    }

    @Test
    public void policyConsentTellsTheGame() {
        launchAndInitialize();
        // showPolicy with "0" shows the policy after one looper pass, without the wait dialog. It
        // is in consent mode: OK is hidden and disagree is offered.
        activity.showPolicy("0");
        idle(0);
        PrivacyPolicyDialog policy = showing(PrivacyPolicyDialog.class);
        assertTrue(text(policy.getWindow().getDecorView(), R.id.dialog_privatepolicy_textview).contains("We collect no personal data"));
        assertEquals(View.GONE, policy.findViewById(R.id.dialog_privatepolicy_btnOk).getVisibility());
        assertEquals(View.VISIBLE, policy.findViewById(R.id.dialog_privateplocy_btnDisagree).getVisibility());
        click(policy, R.id.dialog_privatepolicy_btnAgree);
        assertFalse(policy.isShowing());
        // Agreeing closes the dialog and tells the game through a printed line with the game:
        // prefix.
        assertTrue(told().contains("game: policyDidClosed"));
    }

    @Test
    public void moreGamesListsTheReadyAppsAndOpensTheirPage() {
        launchAndInitialize();
        // With nothing installed the count is 1. It drops to 0 once the listed app is installed,
        // as the next test shows.
        assertEquals(1, activity.nativeGetUninstallCounts());
        activity.more();
        MoreDialog more = opened(MoreDialog.class);
        LinearLayout rows = more.findViewById(R.id.dialog_more_native_scrollview_layout);
        // the own package and the app that is not ready are left out
        assertEquals(1, rows.getChildCount());
        View row = rows.getChildAt(0);
        assertEquals("Stack Blocks", text(row, R.id.dialog_more_item_native_tvTitle));
        assertEquals(activity.getString(R.string.more_install), ((Button) row.findViewById(R.id.dialog_more_btnOk)).getText().toString());
        // Install closes the dialog, opens the app's store page as a VIEW intent and counts the
        // click in default preferences under the package name.
        row.findViewById(R.id.dialog_more_btnOk).performClick();
        assertFalse(more.isShowing());
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=org.cocos2dx.stackblocks", page.getDataString());
        assertEquals(1, prefs().getInt("org.cocos2dx.stackblocks", 0));
    }

    @Test
    public void moreGamesPlaysAnInstalledApp() {
        launchAndInitialize();
        // Once installed with a launcher activity, the same app is no longer counted and its
        // button turns to play.
        installApp("org.cocos2dx.stackblocks", true);
        assertEquals(0, activity.nativeGetUninstallCounts());
        activity.more();
        MoreDialog more = opened(MoreDialog.class);
        View row = ((ViewGroup) more.findViewById(R.id.dialog_more_native_scrollview_layout)).getChildAt(0);
        assertEquals(activity.getString(R.string.more_play), ((Button) row.findViewById(R.id.dialog_more_btnOk)).getText().toString());
        // Play starts the app's own launch intent and leaves the click count at 0, so only store
        // visits are counted.
        row.findViewById(R.id.dialog_more_btnOk).performClick();
        Intent launch = shadowOf(activity).getNextStartedActivity();
        assertEquals("org.cocos2dx.stackblocks", launch.getComponent().getPackageName());
        assertEquals(0, prefs().getInt("org.cocos2dx.stackblocks", 0));
    }

    @Test
    public void moreBannerShowsTheFirstUninstalledApp() {
        launchAndInitialize();
        // After a looper pass, the banner is in the activity's content view. It shows the first
        // app that is not installed, together with that app's description string.
        GarleRixDelegate.getInstance().showMyBanner();
        idle(0);
        View content = activity.findViewById(android.R.id.content);
        assertEquals("Stack Blocks", text(content, R.id.layout_morebanner_tvText));
        assertEquals(activity.getString(R.string.more_desc_blocks), text(content, R.id.layout_morebanner_tDownload));
    }
}
