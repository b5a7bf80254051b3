/*
 * Tests the mobile-number login screen. A number with no account reveals the register section. An
 * empty name or number is refused with a toast. Registering, or logging in with a known number,
 * opens MainActivity and stores the user's id, name and mobile in SharedPrefService, which
 * assertUser then reads back.
 */
package com.telnonex.camera.rent.lens.activities;

import android.view.View;
import android.widget.EditText;

import com.telnonex.camera.rent.lens.AppTestCase;
import com.telnonex.camera.rent.lens.R;
import com.telnonex.camera.rent.lens.utility.SharedPrefService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestCase {

    @Test
    public void newNumberRegistersAndKnownNumberSignsIn() throws Exception {
        final LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.etMobile, "9000000001");
        click(login, R.id.btnLogin);
        // The number lookup answers asynchronously, so the test polls until the register section
        // appears.
        waitFor(new Check() {
            @Override
            public boolean ok() {
                return login.findViewById(R.id.llRegister).getVisibility() == View.VISIBLE;
            }
        });
        click(login, R.id.btnRegister);
        // The first register tap is made with the name still empty and must be refused before any
        // account is created.
        waitForToast("Please enter full name");
        type(login, R.id.etFullName, "Asha Rao");
        type(login, R.id.etEmail, "asha@mail.test");
        click(login, R.id.btnRegister);
        follow(login, MainActivity.class);
        // The first account created in a fresh test gets id "1".
        assertUser("1", "Asha Rao", "9000000001");

        // This account is created through the helper, not the UI, so the next login finds a known
        // number and goes straight to MainActivity.
        register("9000000002", "Ravi Kumar");
        LoginActivity again = open(LoginActivity.class, null);
        type(again, R.id.etMobile, "9000000002");
        click(again, R.id.btnLogin);
        follow(again, MainActivity.class);
        assertUser("2", "Ravi Kumar", "9000000002");
    }

    @Test
    public void emptyMobileIsRefusedWithoutARequest() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.btnLogin);
        waitForToast("Please enter mobile number");
        // No dialog and no started activity show that the click stopped at validation and never
        // started a request.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    private void type(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private void assertUser(String userId, String fullName, String mobile) {
        SharedPrefService prefs = SharedPrefService.getInstance();
        assertEquals(userId, prefs.getString("UserID"));
        assertEquals(fullName, prefs.getString("FullName"));
        assertEquals(mobile, prefs.getString("MobileNumber"));
    }
}
