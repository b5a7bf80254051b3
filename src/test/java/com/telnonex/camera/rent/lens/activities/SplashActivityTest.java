/*
 * Checks SplashActivity in three cases. It shows its version text and moves to LoginActivity, or
 * to MainActivity once a user is signed in. It raises the upgrade dialog when the api.minVersion
 * system property is set. Offline, it shows a toast and starts no activity.
 */
package com.telnonex.camera.rent.lens.activities;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.telnonex.camera.rent.lens.AppTestCase;
import com.telnonex.camera.rent.lens.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestCase {

    @Test
    public void showsVersionAndMovesOnToLoginOrMain() throws Exception {
        SplashActivity splash = open(SplashActivity.class, null);
        assertEquals("v4.0", ((TextView) splash.findViewById(R.id.tvVersion)).getText().toString());
        follow(splash, LoginActivity.class);

        // With a user signed in, a new splash goes to MainActivity instead of LoginActivity.
        signIn("7");
        follow(open(SplashActivity.class, null), MainActivity.class);
    }

    @Test
    public void upgradeAnswerShowsTheUpgradeDialog() throws Exception {
        // Cleared in the finally block so the raised minimum does not leak into other tests, even
        // if the wait fails.
        System.setProperty("api.minVersion", "41");
        try {
            open(SplashActivity.class, null);
            waitFor(new Check() {
                @Override
                public boolean ok() {
                    return ShadowDialog.getLatestDialog() != null;
                }
            });
        } finally {
            System.clearProperty("api.minVersion");
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Please upgrade to latest version & enjoy rentCamera!!",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void offlineShowsItsToastAndSendsNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = open(SplashActivity.class, null);
        waitForToast("Please check internet connection");
        // A real-time pause before checking that no activity was started.
        Thread.sleep(300);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
