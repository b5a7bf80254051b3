/*
 * Checks how ProductDetailActivity shows a product to a viewer and to its owner, and how it prices
 * rent periods that arrive on the EventBus. It also checks how the activity behaves when the
 * product cannot be found. Products are seeded through ApiService before the activity opens, and
 * the detail intent names the product by id. The static helpers seedProduct, detailIntent, post
 * and text are shared with RentPeriodTest, so changing them affects both.
 */
package com.telnonex.camera.rent.lens.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnonex.camera.rent.lens.AppTestCase;
import com.telnonex.camera.rent.lens.R;
import com.telnonex.camera.rent.lens.api.ApiService;
import com.telnonex.camera.rent.lens.model.Product;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static com.telnonex.camera.rent.lens.datepicker.CalendarPickerViewTest.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ProductDetailActivityTest extends AppTestCase {

    /**
     * Adds the owner's product "1": hour 50, day 300, week 1500, month 5000, deposit 2000, two images.
     */
    static String seedProduct(String owner) throws Exception {
        // Returns the owner so the call can be nested inside signIn, as ownerSeesEdit does, or
        // kept for seeding more products.
        ApiService.getInstance().addProduct("1", owner, "Canon EOS 80D", "DSLR with kit lens", "80D", "MG Road",
                "12.97", "77.59", "50", "300", "1500", "5000", "a.jpg,b.jpg,", "2000", "ID proof").execute();
        return owner;
    }

    static Intent detailIntent() {
        // A new Intent on each call, so callers may add extras such as Type without affecting
        // other tests.
        return new Intent().putExtra("productID", "1");
    }

    @Test
    public void viewerSeesPricesAndBooking() throws Exception {
        seedProduct(register("9000000001", "Ravi Kumar"));
        signIn(register("9000000002", "Asha Rao"));
        final ProductDetailActivity detail = open(ProductDetailActivity.class, detailIntent());
        waitForText((TextView) detail.findViewById(R.id.tvTitle), "Canon EOS 80D");
        final RecyclerView grid = detail.findViewById(R.id.rvRentAmount);
        // Rows bind asynchronously; the grid is complete once four labels and four prices are its
        // children.
        waitFor(new Check() {
            @Override
            public boolean ok() {
                return grid.getChildCount() == 8;
            }
        });
        // Child order is the four period labels, then the four prices in the same order.
        String[] cells = {"Hour", "Day", "Week", "Month", "50", "300", "1500", "5000"};
        for (int i = 0; i < 8; i++) {
            assertEquals(cells[i], ((TextView) grid.getChildAt(i)).getText().toString());
        }
        assertEquals("DSLR with kit lens", text(detail, R.id.tvDescription));
        assertEquals("80D", text(detail, R.id.tvModel));
        assertEquals("₹2000", text(detail, R.id.tvSecurityDeposit));
        // The trailing comma in the seeded names does not count as a third image.
        assertEquals("2 Images", text(detail, R.id.tvTotalPic));
        // The signed-in viewer is not the owner, so booking and the total show and editing is
        // hidden.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnBook).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvAmount).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btnEdit).getVisibility());
        // the view is told to the server with the product's own id and deposit
        waitFor(new Check() {
            @Override
            public boolean ok() {
                // The request is sent asynchronously, so the check polls until it has been
                // recorded.
                return received.containsKey("bookProduct");
            }
        });
        assertEquals("I", received.get("bookProduct").get("status"));
        assertEquals("1", received.get("bookProduct").get("productID"));
        assertEquals("2000", received.get("bookProduct").get("deposit"));

        click(detail, R.id.tvTotalPic);
        MultipleImageSlideActivity slides = follow(detail, MultipleImageSlideActivity.class);
        // The slide screen gets the raw image string, trailing comma included.
        assertEquals("a.jpg,b.jpg,", slides.getIntent().getStringExtra("imageName"));
    }

    @Test
    public void ownerSeesEdit() throws Exception {
        signIn(seedProduct(register("9000000001", "Ravi Kumar")));
        // Signed in as the owner, the screen shows Edit in place of Book.
        ProductDetailActivity detail = open(ProductDetailActivity.class, detailIntent().putExtra("Type", "View"));
        waitForText((TextView) detail.findViewById(R.id.tvTitle), "Canon EOS 80D");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnEdit).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btnBook).getVisibility());
    }

    @Test
    public void pricesWholeMonthsAndMissingHourlyPriceAndRefusesAnUnpricedPeriod() throws Exception {
        String owner = seedProduct(register("9000000001", "Ravi Kumar"));
        // A second product with no hourly price; it is opened below as productID 2.
        ApiService.getInstance().addProduct("1", owner, "Tripod", "Steady", "T1", "MG Road", "12.97", "77.59",
                null, "300", "1500", "5000", "t.jpg", "500", "ID proof").execute();
        signIn(register("9000000002", "Asha Rao"));
        ProductDetailActivity detail = open(ProductDetailActivity.class, detailIntent());
        waitForText((TextView) detail.findViewById(R.id.tvTitle), "Canon EOS 80D");
        Calendar out = Calendar.getInstance();
        out.setTime(day(1));
        // Month first, then seven days: starting from day 1, this ends one month and one week
        // later, with both times at 12:00.
        out.add(Calendar.MONTH, 1);
        out.add(Calendar.DAY_OF_MONTH, 7);
        post(day(1), out.getTime());
        // 1 month and 1 week: 5000 + 1500
        assertEquals("Total : ₹ 6500", text(detail, R.id.tvAmount));
        // A rent-out day before the rent-in day must block booking: the toast appears and no
        // activity starts.
        post(day(3), day(1));
        click(detail, R.id.btnBook);
        assertEquals("Please set startdate and enddatez", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        ProductDetailActivity tripod = open(ProductDetailActivity.class, new Intent().putExtra("productID", "2"));
        waitForText((TextView) tripod.findViewById(R.id.tvTitle), "Tripod");
        // Nine days with 12:00 at both ends, so no hours are left over.
        post(day(1), day(10));
        // 1 week 2 days with no hourly price: 1500 + 2 x 300
        assertEquals("Total : ₹ 2100", text(tripod, R.id.tvAmount));
    }

    @Test
    public void picturesWaitForTheProduct() throws Exception {
        // No product 7 was seeded, so the unavailable toast shows and the image taps start
        // nothing.
        ProductDetailActivity detail = open(ProductDetailActivity.class, new Intent().putExtra("productID", "7"));
        waitForToast(detail.getString(R.string.item_unavailable));
        click(detail, R.id.ivProductImage);
        click(detail, R.id.tvTotalPic);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /**
     * Posts what RentPeriodPickerActivity posts for the two days at 12:00.
     */
    static void post(Date in, Date out) {
        // Dates are sent as yyyy-MM-dd strings with fixed 12:00 times, so every period posted here
        // is a whole number of days.
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
        Product period = new Product();
        period.setRentInDate(ymd.format(in));
        period.setRentOutDate(ymd.format(out));
        period.setRentInTime("12:00");
        period.setRentOutTime("12:00");
        EventBus.getDefault().post(period);
        // Runs work queued on the main looper so the total is updated before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        // Throws if the id is missing or is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
