/*
 * Walks a whole booking from detail screen to confirmation. Ravi owns the seeded product and Asha
 * books it for day 1 to day 10. PaymentActivity then shows the title, start date, fare, deposit
 * and total, and no booking exists before submit. Confirming the dialog stores one booking with
 * status "B" and opens ShowDialog with the owner and amounts. The support button sends an
 * ACTION_SEND intent aimed at the com.whatsapp package. Seeding, posting dates and day() come from
 * ProductDetailActivityTest and CalendarPickerViewTest.
 */
package com.telnonex.camera.rent.lens.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.telnonex.camera.rent.lens.AppTestCase;
import com.telnonex.camera.rent.lens.R;
import com.telnonex.camera.rent.lens.model.Booking;
import com.telnonex.camera.rent.lens.model.ShowDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.List;

import static com.telnonex.camera.rent.lens.activities.ProductDetailActivityTest.detailIntent;
import static com.telnonex.camera.rent.lens.activities.ProductDetailActivityTest.post;
import static com.telnonex.camera.rent.lens.activities.ProductDetailActivityTest.seedProduct;
import static com.telnonex.camera.rent.lens.activities.ProductDetailActivityTest.text;
import static com.telnonex.camera.rent.lens.datepicker.CalendarPickerViewTest.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaymentActivityTest extends AppTestCase {

    @Test
    public void bookAndConfirm() throws Exception {
        seedProduct(register("9000000001", "Ravi Kumar"));
        String customer = register("9000000002", "Asha Rao");
        signIn(customer);
        ProductDetailActivity detail = open(ProductDetailActivity.class, detailIntent());
        // The title appears only once the product has loaded, so the dates are posted after it is
        // shown.
        waitForText((TextView) detail.findViewById(R.id.tvTitle), "Canon EOS 80D");
        // 1 week 2 days
        post(day(1), day(10));
        click(detail, R.id.btnBook);

        final PaymentActivity payment = follow(detail, PaymentActivity.class);
        assertEquals("Canon EOS 80D", text(payment, R.id.tvTitle));
        // The start date uses the default locale's dd MMM yyyy form, with a fixed " 12:00" time
        // appended.
        assertEquals(new SimpleDateFormat("dd MMM yyyy").format(day(1)) + " 12:00", text(payment, R.id.tvStartDate));
        assertEquals("₹2100", text(payment, R.id.tvFare));
        assertEquals("₹2000", text(payment, R.id.tvDeposit));
        // The total is the fare plus the deposit: 2100 + 2000 = 4100.
        assertEquals("₹4100", text(payment, R.id.tvTotalFare));
        // Reaching the payment screen creates no booking; only the submit below does.
        assertTrue(api().getBookings(customer).execute().body().getResults().isEmpty());

        click(payment, R.id.btnSubmit);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rent Amount : ₹2100\nSecurity Deposit : ₹2000",
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The booking request completes asynchronously, and ShowDialog replaces the confirm dialog
        // only after it succeeds.
        waitFor(new Check() {
            @Override
            public boolean ok() {
                return ShadowDialog.getLatestDialog() instanceof ShowDialog;
            }
        });
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("Ravi Kumar", ((TextView) shown.findViewById(R.id.tvRenterDetail)).getText().toString());
        assertEquals("₹2100", ((TextView) shown.findViewById(R.id.tvAmount)).getText().toString());
        assertEquals("₹4100", ((TextView) shown.findViewById(R.id.tvTotal)).getText().toString());
        List<Booking> bookings = api().getBookings(customer).execute().body().getResults();
        assertEquals(1, bookings.size());
        assertEquals("B", bookings.get(0).getStatus());
        // The stored amount is the rent fare alone, as a string, without the deposit.
        assertEquals("2100", bookings.get(0).getAmount());

        click(payment, R.id.btnSupport);
        Intent support = shadowOf(payment).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, support.getAction());
        assertEquals("com.whatsapp", support.getPackage());
    }
}
