/*
 * Drives the app's start-up under Robolectric as a single JUnit test. It points the app's Config
 * URLs at the api.url base, optionally stores a UserID, builds the launcher activity, and then
 * loops while idling the main looper. In each pass it reports new toasts, builds any explicitly
 * started activity from its intent, and logs implicit intents. The loop ends only once
 * QUIET_MILLIS pass without a new activity. It then prints the last screen and any dialog still
 * showing.
 */
package com.telnonex.camera.rent.lens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnonex.camera.rent.lens.activities.SplashActivity;
import com.telnonex.camera.rent.lens.utility.Config;
import com.telnonex.camera.rent.lens.utility.SharedPrefService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, the host here: opens the launcher activity and every activity the
 * app starts after it, lets the main looper run, and prints each screen with its visible texts.
 * Settings: api.url (the API stand-in), app.userId (a UserID stored before the start, as after an
 * earlier sign-in).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    /**
     * Each followed activity restarts this window, so the run ends 5000 ms after the last screen
     * change rather than after a fixed total.
     */
    private static final long QUIET_MILLIS = 5000;

    @Test
    public void launch() throws Exception {
        String base = System.getProperty("api.url", "http://127.0.0.1:8080/");
        Config.ROOT_URL = base + "app/index.php/v1/";
        Config.UPLOAD_URL = base + "app/upload/";
        Config.IMAGE_URL = base + "app/upload/product/";
        String userId = System.getProperty("app.userId", "");
        // An empty userId, which is the default, leaves the stored preferences untouched.
        if (!userId.isEmpty()) {
            SharedPrefService.getInstance().setString("UserID", userId);
        }
        // setup() creates, starts, resumes and makes the activity visible, so its layout exists
        // before it is printed.
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(activity);
        // shownToastCount only grows, so a larger value means new toasts; if several appear within
        // one pass, only the latest text is printed.
        int toasts = 0;
        long quietUntil = System.currentTimeMillis() + QUIET_MILLIS;
        while (System.currentTimeMillis() < quietUntil) {
            // Runs every task posted to the main looper so far; the 50 ms sleep then lets
            // background threads post more before the next pass.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                continue;
            }
            // An intent without a component, such as a dial intent, names no class to build, so it
            // is only logged.
            if (next.getComponent() == null) {
                System.out.println("Asks the system for " + next.getAction() + " " + next.getData());
                continue;
            }
            // The new activity is built with the started intent, so it sees the same extras it
            // would in the app.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            quietUntil = System.currentTimeMillis() + QUIET_MILLIS;
        }
        print(activity);
        // This is the most recent dialog created; it is printed only while still showing, so a
        // dismissed progress dialog is skipped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
    }

    private static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // A hidden or gone view stops the walk, so none of its children's texts are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Text wins over the hint: an empty field with hint Email prints as [Email], and a
            // view with neither prints nothing.
            String text = textView.getText().length() > 0 ? textView.getText().toString()
                    : textView.getHint() != null ? "[" + textView.getHint() + "]" : "";
            if (!text.isEmpty()) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
