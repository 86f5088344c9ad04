package org.cocos2dx.donkeytonto;

import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import garlerix.delegate.GarleRixDelegate;

/**
 * The host's part for the tests: launches HelloLua as Android does, makes the engine's calls,
 * runs the main looper, and records what the native game was told (printed by the libgame
 * stand-in). Every test class that creates HelloLua runs on this one Robolectric configuration,
 * since the native library binds to one sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * Deleted before and after each test so a record never carries over from one test to the next.
     */
    static final String AAD_RECORD = "/data/data/org.cocos2dx.donkeytonto/aad.d";
    /**
     * Captured at class load, before any test swaps System.out, so the tee and tearDownHost always
     * reach the console.
     */
    private static final PrintStream REAL_OUT = System.out;
    /**
     * Static, so there is one server process per JVM. stopServer clears it.
     */
    private static Process server;

    /**
     * Everything printed to System.out during one test. told() decodes it as UTF-8.
     */
    private final ByteArrayOutputStream told = new ByteArrayOutputStream();
    private Locale locale;
    protected ActivityController<HelloLua> controller;
    protected HelloLua activity;

    @Before
    public void setUpHost() throws Exception {
        // If this connection succeeds, something already listens on 8089 and would answer before
        // startServer. The test then fails at once.
        try (Socket taken = new Socket("127.0.0.1", 8089)) {
            fail("a replacement server is already running on port 8089: stop it, the tests start their own");
        } catch (java.io.IOException free) {
            // the tests decide when the server is up
        }
        locale = Locale.getDefault();
        // Tee: every byte goes both to the buffer and to the real console.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                told.write(b);
                REAL_OUT.write(b);
            }
        }, true));
        // the delegate is a process-wide singleton; each test is a fresh launch of the app
        Field single = GarleRixDelegate.class.getDeclaredField("single_instance");
        single.setAccessible(true);
        single.set(null, null);
        // FileProvider keeps each authority's roots for the process, and each test has its own data folder
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Every media source reports a 300 ms length and no preparation delay, so playback needs
        // no real files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        new File(AAD_RECORD).delete();
    }

    @After
    public void tearDownHost() {
        System.setOut(REAL_OUT);
        Locale.setDefault(locale);
        stopServer();
        new File(AAD_RECORD).delete();
    }

    protected HelloLua launch() {
        // setup() takes the activity through create, start and resume, as a real launch does. Each
        // call builds a fresh activity in the same sandbox.
        controller = Robolectric.buildActivity(HelloLua.class).setup();
        activity = controller.get();
        return activity;
    }

    /** Launch, then the engine's boot call, then the SDK's delayed init. */
    protected HelloLua launchAndInitialize() {
        launch();
        // The engine's boot call is made by hand. 200 ms of looper time then lets the delayed init
        // run.
        activity.initializeSDK();
        idle(200);
        return activity;
    }

    protected void idle(long millis) {
        // Runs main-looper tasks due within the given time. With 0, only tasks already due run.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until the condition holds, for work that comes from other threads. */
    protected void waitFor(String what, BooleanSupplier condition) {
        // This loop uses wall-clock time because the work runs on other threads. It runs the
        // looper every 20 ms for up to 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle(0);
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The newest dialog of that type that is showing, or null. */
    protected <T extends Dialog> T showing(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Newest first, so a reopened dialog wins over an older instance.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (type.isInstance(dialog) && dialog.isShowing()) return type.cast(dialog);
        }
        return null;
    }

    /** The newest showing message (an AlertDialog, not a spinner) whose text contains the given text, or null. */
    protected AlertDialog message(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            // ProgressDialog is an AlertDialog, so spinners are excluded explicitly.
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()) {
                TextView view = dialog.findViewById(android.R.id.message);
                if (view != null && view.getText().toString().contains(text)) return (AlertDialog) dialog;
            }
        }
        return null;
    }

    protected void click(Dialog dialog, int id) {
        // Throws NullPointerException if the dialog has no view with that id.
        dialog.findViewById(id).performClick();
        idle(0);
    }

    protected String told() {
        return new String(told.toByteArray(), StandardCharsets.UTF_8);
    }

    protected SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object target, String name) {
        try {
            // Only fields declared on the runtime class itself are found, not inherited ones.
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts stubs/server (settings server on 8089, anti-addiction service on 443). */
    protected static void startServer() throws Exception {
        // Runs the server's source file with this JVM's java launcher. Paths are relative to the
        // working directory, and its output is discarded.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/server/ReplacementServer.java", "8089", "443", "target/server.jks")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // The server is ready once both ports accept a connection. This polls every 100 ms for up
        // to 30 s.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            try (Socket s1 = new Socket("127.0.0.1", 8089); Socket s2 = new Socket("127.0.0.1", 443)) {
                return;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
        throw new AssertionError("replacement server did not start");
    }

    protected static void stopServer() {
        if (server != null) {
            server.destroy();
            try {
                server.waitFor();
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of dropping it.
                Thread.currentThread().interrupt();
            }
            server = null;
        }
    }
}
