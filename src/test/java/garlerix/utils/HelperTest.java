/*
 * Checks the helper routines the SDK rests on, one concern per test, mostly against a launched
 * activity and, for HTTP, the local test server. request() turns the callback-based HTTP client
 * into a blocking call by passing its one answer through a one-slot queue. Each answer is tagged
 * "ok:" or "failed:" so that both outcomes can be compared as strings.
 */
package garlerix.utils;

import static org.junit.Assert.*;

import android.app.AlertDialog;

import java.io.File;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.donkeytonto.GameTestBase;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import garlerix.R;

/** The rules the SDK rests on: settings, expiry, HTTP, hashing, files, locale, device id. */
public class HelperTest extends GameTestBase {

    /** Runs one request and returns "ok:<body>" or "failed:<reason>". */
    private static String request(boolean post, String url) throws InterruptedException {
        // poll waits up to 20 s and returns null on timeout, which the assertion turns into a
        // failure naming the URL.
        BlockingQueue<String> answer = new ArrayBlockingQueue<>(1);
        Http http = Http.initialize(null, new Http.OnRequestCallback() {
            @Override
            public void onSucceed(String response) {
                answer.add("ok:" + response);
            }

            @Override
            public void onFailed(String error) {
                answer.add("failed:" + error);
            }
        });
        // A POST sends a fixed JSON body; a GET sends none.
        if (post) {
            http.post(url, "{\"ai\":\"x\",\"name\":\"张三\",\"idNum\":\"11010519491231002X\"}");
        } else {
            http.get(url);
        }
        String result = answer.poll(20, TimeUnit.SECONDS);
        assertNotNull("no answer from " + url, result);
        return result;
    }

    @Test
    public void settingsAreReadFromTheRawFile() throws Exception {
        launch();
        Map<String, String> settings = Helper.readRawStringValues(activity, R.raw.init);
        // Values come back as strings, so the numeric setting is compared as "3".
        assertEquals("3", settings.get("init_coin"));
        assertEquals("disable", settings.get("test"));
        assertEquals("http://localhost:8089/ads_config.json", settings.get("ads_url"));
    }

    @Test
    public void expiryCheck() {
        launch();
        // The first limit is far ahead and raises nothing. The second has passed and raises an
        // "expired" alert that cannot be cancelled.
        Helper.watchDog(activity, 99991231);
        idle(0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Helper.watchDog(activity, 20230106);
        idle(0);
        AlertDialog expired = message("expired");
        assertNotNull(expired);
        assertFalse(shadowOf(expired).isCancelable());
    }

    private static org.robolectric.shadows.ShadowDialog shadowOf(AlertDialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog);
    }

    @Test
    public void httpAnswersAndFailures() throws Exception {
        startServer();
        // Failures arrive through onFailed as text: a 404 as "HTTP 404", a null URL as
        // MalformedURLException and, once the server has stopped, a ConnectException. The POST
        // answer is compared verbatim.
        assertTrue(request(false, "http://localhost:8089/ads_config.json").startsWith("ok:{"));
        assertEquals("failed:HTTP 404", request(false, "http://localhost:8089/missing.json"));
        assertEquals("ok:{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"result\":{\"status\":0}}}",
                request(true, "https://www.aadhost.example/api/antiaddiction/check"));
        assertTrue(request(false, null).startsWith("failed:java.net.MalformedURLException"));
        stopServer();
        assertTrue(request(false, "http://localhost:8089/ads_config.json").startsWith("failed:java.net.ConnectException"));
    }

    @Test
    public void md5() {
        // The second argument selects upper-case hex; the digest is otherwise identical.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Helper.getMD5("abc", false));
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Helper.getMD5("abc", true));
    }

    @Test
    public void fileRecordRoundTrip() {
        launch();
        // The folders do not exist yet, so writeFile has to create them. The second write replaces
        // the content rather than appending to it.
        String path = new File(activity.getCacheDir(), "new/folder/aad.d").getPath();
        assertFalse(Helper.isFileExists(path));
        Helper.writeFile(path, "0;today");
        assertTrue(Helper.isFileExists(path));
        assertEquals("0;today", Helper.readFile(path));
        Helper.writeFile(path, "1;later");
        assertEquals("1;later", Helper.readFile(path));
        Helper.deleteFile(path);
        assertFalse(Helper.isFileExists(path));
    }

    @Test
    public void languageRules() {
        // Traditional Chinese does not count as simple. zh-Hans-SG counts as simple because of its
        // script. Japanese is neither, and its language code is "ja".
        Locale.setDefault(Locale.TRADITIONAL_CHINESE);
        assertTrue(Helper.isTraditionalChinese());
        assertFalse(Helper.isSimpleChinese());
        Locale.setDefault(new Locale.Builder().setLanguage("zh").setScript("Hans").setRegion("SG").build());
        assertTrue(Helper.isSimpleChinese());
        Locale.setDefault(Locale.JAPAN);
        assertFalse(Helper.isSimpleChinese() || Helper.isTraditionalChinese());
        assertEquals("ja", Helper.getCurrentLanguage());
    }

    @Test
    public void deviceIdIsStableAndKeptInAFile() {
        launch();
        String id = DeviceIDUtils.getDeviceId(activity);
        // 32 lower-case hex digits, the same form getMD5 returns without the upper-case flag.
        assertTrue(id.matches("[0-9a-f]{32}"));
        // a device with no phone id leaves it out, rather than hashing the text "null"
        assertNotEquals(Helper.getMD5("null", false), id);
        // The first call saves the id, and later reads and calls return it unchanged.
        assertEquals(id, DeviceIDUtils.readDeviceID(activity));
        assertEquals(id, DeviceIDUtils.getDeviceId(activity));
        // an emptied file gets a new id written
        DeviceIDUtils.saveDeviceID("", activity);
        // An empty saved id counts as absent, and the newly generated id replaces it in storage.
        String again = DeviceIDUtils.getDeviceId(activity);
        assertTrue(again.matches("[0-9a-f]{32}"));
        assertEquals(again, DeviceIDUtils.readDeviceID(activity));
    }
}
