package org.cocos2dx.donkeytonto;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the game under Robolectric, its Android host: launches HelloLua as Android launches a
 * main activity, does the engine's part of the boot (initializeSDK), lets the main thread run for
 * a few seconds and prints what is on screen. What the game is told is printed by the libgame
 * stand-in as "game: ...". Left out of the normal test run; see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void run() throws InterruptedException {
        // Every media source gets a 300 ms duration and no preparation delay. Without a provider,
        // ShadowMediaPlayer rejects any data source it has no media info for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        HelloLua activity = Robolectric.buildActivity(HelloLua.class).setup().get();
        activity.initializeSDK();
        // 30 steps of 100 ms give about 3 s. Idling advances the main looper's clock and runs what
        // is due, and the sleep lets other threads make progress in real time.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        // This assumes the content view has a child. If it is empty, getChildAt(0) returns null
        // and this line throws.
        System.out.println("== on screen: " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : " (running)")
                + ", content " + ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getClass().getSimpleName());
        // ShadowDialog lists every dialog ever shown, including dismissed ones, so only those
        // still showing are printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog " + dialog.getClass().getSimpleName() + ": " + texts(dialog.getWindow().getDecorView(), new ArrayList<>()));
            }
        }
    }

    /**
     * Collects the text of every visible, non-empty TextView under view, depth first, into found.
     */
    private static List<String> texts(View view, List<String> found) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }
}
