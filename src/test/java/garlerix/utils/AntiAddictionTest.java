/*
 * Runs the real-name gate end to end. form() launches and initializes the game, dismisses the
 * restriction notice and returns the form that follows. submit then fills in the name and id and
 * presses the auth button. Tests that call startServer get answers from the local test server, and
 * one test runs without it to reach the no-response path. The first field of the saved record
 * tracks the outcome: -1 before any verification, 1 for an adult and 0 for a refused minor. The
 * last three tests check the id, play-window and name rules directly.
 */
package garlerix.utils;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import java.util.Calendar;
import java.util.Locale;

import org.cocos2dx.donkeytonto.GameTestBase;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import garlerix.R;
import garlerix.delegate.GarleRixDelegate;

/** The anti-addiction gate on a Chinese channel in Simplified Chinese, and the rules it rests on. */
public class AntiAddictionTest extends GameTestBase {
    /**
     * The trailing letter in ADULT_ID also lets idNumberRules check that the check character is
     * compared regardless of case.
     */
    static final String ADULT_ID = "11010519491231002X";
    static final String MINOR_ID = "110105201506010016";
    /**
     * Text matched in the notice that form() dismisses before the form appears.
     */
    static final String NOTICE = "实名限制";

    /** Initializes the SDK in Simplified Chinese, reads the notice and returns the real-name form. */
    private SimpleAntiAddiction form() {
        // Set before launch so that initialization already sees Simplified Chinese.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        launchAndInitialize();
        waitFor("the notice", () -> message(NOTICE) != null);
        message(NOTICE).dismiss();
        // Lets the dismissal's follow-up run so the form is showing before the assertion.
        idle(0);
        SimpleAntiAddiction aad = field(GarleRixDelegate.getInstance(), "mSimpleAntiAddiction");
        assertTrue(aad.isShowing());
        return aad;
    }

    private void submit(SimpleAntiAddiction aad, String name, String id) {
        ((EditText) aad.findViewById(R.id.dialog_aad_eName)).setText(name);
        ((EditText) aad.findViewById(R.id.dialog_aad_eId)).setText(id);
        click(aad, R.id.dialog_aad_btnAuth);
    }

    private void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void adultPassesTheServerCheck() throws Exception {
        startServer();
        SimpleAntiAddiction aad = form();
        // strict 1 sends the check to the server, in contrast to the local check the countdown
        // test selects with strict 0.
        assertEquals(1, aad.strict);
        assertEquals("-1", Helper.readFile(aad.GetSavedFileName()).split(";")[0]);
        submit(aad, "张三", ADULT_ID);
        waitForToast(SimpleAntiAddiction.AAD_ADULT_LOGIN);
        assertFalse(aad.isShowing());
        assertEquals("1", Helper.readFile(aad.GetSavedFileName()).split(";")[0]);
        // a later resume only greets the adult again
        ShadowToast.reset();
        controller.pause().resume();
        idle(0);
        assertEquals(SimpleAntiAddiction.AAD_ADULT_LOGIN, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void minorOutsideThePlayWindowIsBlocked() throws Exception {
        startServer();
        SimpleAntiAddiction aad = form();
        assertEquals(0, aad.openDay); // from the server's config
        submit(aad, "李小明", MINOR_ID);
        waitFor("blocking notice", () -> message(SimpleAntiAddiction.AAD_AGE_INVALID) != null);
        // A refused minor is saved as 0. The blocking notice's positive button reopens the form.
        assertEquals("0", Helper.readFile(aad.GetSavedFileName()).split(";")[0]);
        // "去实名" brings the form back
        message(SimpleAntiAddiction.AAD_AGE_INVALID).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(aad.isShowing());
    }

    @Test
    public void theServerRefusesAnIdItCannotVerify() throws Exception {
        startServer();
        SimpleAntiAddiction aad = form();
        // This 15-digit id passes the local rules in idNumberRules, so the refusal comes from the
        // server's reply. The form then returns with its name field cleared.
        submit(aad, "张三", "110105491231002");
        waitFor("refusal", () -> message("身份认证失败") != null);
        message("身份认证失败").dismiss();
        idle(0);
        assertTrue(aad.isShowing());
        assertEquals("", ((EditText) aad.findViewById(R.id.dialog_aad_eName)).getText().toString());
    }

    @Test
    public void withoutTheServerTheFormComesBack() {
        // With no server started, the request gets no answer: the record stays at -1 and the form
        // reopens.
        SimpleAntiAddiction aad = form();
        submit(aad, "张三", ADULT_ID);
        waitFor("no answer", () -> message("服务器没有响应") != null);
        message("服务器没有响应").dismiss();
        idle(0);
        assertTrue(aad.isShowing());
        assertEquals("-1", Helper.readFile(aad.GetSavedFileName()).split(";")[0]);
    }

    @Test
    public void theFormRefusesBadNamesAndIds() {
        SimpleAntiAddiction aad = form();
        // Local checks fire before any request. Empty and Latin names raise the name error, and a
        // wrong check digit raises the id error, while the form stays open.
        submit(aad, "", ADULT_ID);
        assertNotNull(message("姓名错误，请重新输入"));
        message("姓名错误，请重新输入").dismiss();
        submit(aad, "Zhang San", ADULT_ID);
        assertNotNull(message("姓名错误，请重新输入"));
        submit(aad, "张三", "110105194912310021");
        assertNotNull(message("身份证号错误，请重新输入"));
        assertTrue(aad.isShowing());
    }

    @Test
    public void minorInsideThePlayWindowPlaysWithACountdown() {
        SimpleAntiAddiction aad = form();
        // local check, open every day, a window that ends in half an hour
        aad.strict = 0;
        aad.openDay = 1;
        int now = aad.getTimeOfTodayInSeconds();
        // The window runs from a minute ago to half an hour ahead. The remaining time is therefore
        // just under 1800 s, and the assertion below allows up to 100 s to elapse. The toast reads
        // 0 hours because 1800 s is only half an hour.
        aad.startTime = now - 60;
        aad.endTime = now + 1800;
        submit(aad, "李小明", MINOR_ID);
        idle(0);
        assertFalse(aad.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("当前未成年账号剩余游戏时间：【未成年账号】游戏剩余时间还有：0小时"));
        assertTrue(aad.getRemainTime() > 1700 && aad.getRemainTime() <= 1800);
        // The countdown timer outlives the test, so it is stopped here and again after the resume.
        aad.stoptimertask();

        // resume restarts the countdown
        ShadowToast.reset();
        controller.pause().resume();
        idle(0);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        aad.stoptimertask();
    }

    @Test
    public void idNumberRules() {
        assertTrue(SimpleAntiAddiction.isIDCard(ADULT_ID));
        // The lower-case x passing shows that the check character is compared without regard to
        // case.
        assertTrue(SimpleAntiAddiction.isIDCard(ADULT_ID.toLowerCase()));
        assertTrue(SimpleAntiAddiction.isIDCard(MINOR_ID));
        assertFalse(SimpleAntiAddiction.isIDCard("110105194912310021")); // check digit
        assertFalse(SimpleAntiAddiction.isIDCard("990105194912310029")); // region
        assertFalse(SimpleAntiAddiction.isIDCard("11010518991231002X")); // before 1900
        assertFalse(SimpleAntiAddiction.isIDCard("11010519491331002X")); // month 13
        assertFalse(SimpleAntiAddiction.isIDCard("11010519491232002X")); // day 32
        assertFalse(SimpleAntiAddiction.isIDCard("1101051949123100X2")); // X not last
        // Seventeen characters fail on length alone; null is refused rather than throwing.
        assertFalse(SimpleAntiAddiction.isIDCard("11010519491231002"));
        assertFalse(SimpleAntiAddiction.isIDCard(null));
        // 15 digits carry no check digit: region and birth date only
        assertTrue(SimpleAntiAddiction.isIDCard("110105491231002"));
        assertFalse(SimpleAntiAddiction.isIDCard("110105491331002"));
    }

    @Test
    public void playWindowRules() {
        SimpleAntiAddiction aad = form();
        // openDay 0 means never open and 1 means always open. -1 follows the weekday and opens
        // only on Friday, Saturday and Sunday.
        aad.openDay = 0;
        assertFalse(aad.isOpenDay());
        aad.openDay = 1;
        assertTrue(aad.isOpenDay());
        aad.openDay = -1;
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        assertEquals(day == Calendar.FRIDAY || day == Calendar.SATURDAY || day == Calendar.SUNDAY, aad.isOpenDay());

        int now = aad.getTimeOfTodayInSeconds();
        // The window includes its start second and excludes its end second: now to now+60 allows
        // play, and now-60 to now does not.
        aad.startTime = now;
        aad.endTime = now + 60;
        assertTrue(aad.canPlay());
        aad.startTime = now - 60;
        aad.endTime = now;
        assertFalse(aad.canPlay());
    }

    @Test
    public void namesMustBeChinese() {
        // Parts may be joined by a middle dot. A single character, a leading dot, Latin letters or
        // the empty string all fail.
        assertTrue(ValidatorUtil.isChineseName("张三"));
        assertTrue(ValidatorUtil.isChineseName("阿依古丽·买买提"));
        assertFalse(ValidatorUtil.isChineseName("张"));
        assertFalse(ValidatorUtil.isChineseName(""));
        assertFalse(ValidatorUtil.isChineseName("Zhang San"));
        assertFalse(ValidatorUtil.isChineseName("张San"));
        assertFalse(ValidatorUtil.isChineseName("·张三"));
    }
}
