/*
 * Groups stateless static helpers used across the SDK: parsing settings from raw XML, expiry and
 * connectivity checks that run through alert dialogs, locale tests, package lookups, file I/O and
 * MD5 hex digests. The alert and toast helpers post their work to the activity's UI thread, so
 * callers may use them from any thread. readFile and loadJSONFromAsset share readAll, and Http
 * uses it for response bodies.
 */
package garlerix.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Static helpers shared by the SDK: settings, dialogs, network state, locale, files and hashing.
 */
public class Helper {

    public interface OnConnectedInternetListener {
        void Succeed();
    }

    /**
     * Reads a raw XML settings file of {@code <string name="key">value</string>} entries.
     */
    public static Map<String, String> readRawStringValues(Context context, int rawResId) throws XmlPullParserException, IOException {
        // Later entries with the same name overwrite earlier ones, and a string element without a
        // name attribute is stored under a null key.
        Map<String, String> values = new HashMap<>();
        try (InputStream is = context.getResources().openRawResource(rawResId)) {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(is, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "string".equals(parser.getName())) {
                    String key = parser.getAttributeValue(null, "name");
                    // nextText reads the element text and leaves the parser on its end tag, so
                    // next() moves on to the following element; a string element containing child
                    // tags makes it throw.
                    values.put(key, parser.nextText().trim());
                }
            }
        }
        return values;
    }

    /**
     * Expiry check: after the given yyyyMMdd day this version tells the user it has expired, and
     * dismissing that message ends the program.
     */
    public static void watchDog(Activity activity, int date) {
        // In yyyyMMdd form a later day is always a larger integer, so a plain comparison works;
        // the limit day itself still passes, because only days after it fail.
        int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
        if (today > date) {
            // Passing false makes the alert non-cancelable, so only OK closes it, and that
            // dismissal ends the process.
            showMessage(activity, "", "This version has expired. Please update to the latest version.", new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    System.exit(0);
                }
            }, false);
        }
    }

    public static ProgressDialog createWaitDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Calls Succeed once the device is online; while offline it says so and checks again when the
     * message is dismissed.
     */
    public static void makeSureIsConnectedInternet(final Activity activity, final OnConnectedInternetListener listener) {
        if (isConnectedInternet(activity)) {
            listener.Succeed();
        } else {
            // Dismissing the alert calls this method again, so the message reappears until a check
            // finds a connection; each round builds a fresh dialog.
            showMessage(activity, "", "No internet connection. Please connect and try again.", new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    makeSureIsConnectedInternet(activity, listener);
                }
            });
        }
    }

    public static boolean isConnectedInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showMessage(Activity activity, String message) {
        showMessage(activity, "", message, null);
    }

    public static void showMessage(Activity activity, String title, String message, DialogInterface.OnDismissListener listener) {
        showMessage(activity, title, message, listener, true);
    }

    /**
     * Dialogs must be built on the UI thread. OK has no handler of its own, so the dismiss
     * listener is the only way the caller learns the alert was closed.
     */
    private static void showMessage(final Activity activity, final String title, final String message,
                                    final DialogInterface.OnDismissListener listener, final boolean cancelable) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, null)
                        .setCancelable(cancelable)
                        .create();
                // A null listener is allowed and means nothing runs on dismiss.
                dialog.setOnDismissListener(listener);
                dialog.show();
            }
        });
    }

    public static void showToast(final Activity activity, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The store channel from the manifest's "channel" meta-data: 0 Google Play, 1 a Chinese store,
     * 2 tianyi.
     */
    public static int getChannelId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A manifest without meta-data or without the key yields 0, the same as a failed
            // lookup.
            return info.metaData == null ? 0 : info.metaData.getInt("channel", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isSimpleChinese() {
        Locale locale = Locale.getDefault();
        // zh with country CN, or any zh locale using the Hans script, counts as simplified; plain
        // zh with no country or script matches neither this nor isTraditionalChinese.
        return "zh".equals(locale.getLanguage())
                && ("CN".equals(locale.getCountry()) || "Hans".equals(locale.getScript()));
    }

    public static boolean isTraditionalChinese() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        return "zh".equals(locale.getLanguage())
                && ("TW".equals(country) || "HK".equals(country) || "MO".equals(country) || "Hant".equals(locale.getScript()));
    }

    public static String getCurrentLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Returns null when the asset cannot be opened or read, unlike readFile, which returns an
     * empty string.
     */
    public static String loadJSONFromAsset(Context context, String fileName) {
        try (InputStream is = context.getAssets().open(fileName)) {
            return new String(readAll(is), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Every caller gets the platform default face; the context is not read.
     */
    public static Typeface getLocalTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    public static boolean IsAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getMD5(String text, boolean upperCase) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Each digest byte becomes two hex digits, giving 32 characters; a negative byte
                // prints by its unsigned bits, so -1 gives ff, or FF when upperCase is set.
                sb.append(String.format(upperCase ? "%02X" : "%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static boolean isFileExists(String path) {
        return new File(path).exists();
    }

    public static String readFile(String path) {
        try (InputStream is = new FileInputStream(path)) {
            return new String(readAll(is), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed read and an empty file both give an empty string, so callers cannot tell
            // them apart.
            return "";
        }
    }

    public static void writeFile(String path, String content) {
        File file = new File(path);
        // Parent folders are created first; if that fails, the write's IOException is only logged.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // FileOutputStream truncates an existing file, so the content replaces the old file
        // instead of being appended.
        try (FileOutputStream os = new FileOutputStream(file)) {
            os.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void deleteFile(String path) {
        // The boolean result is ignored, so a missing file is not reported.
        new File(path).delete();
    }

    /**
     * Package-private so Http can reuse it; reads to end of stream in 4096-byte chunks and leaves
     * closing the stream to the caller.
     */
    static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = is.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
