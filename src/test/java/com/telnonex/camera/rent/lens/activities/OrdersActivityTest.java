/*
 * Tests the all-orders screen. After a customer books the owner's tripod, the owner sees the
 * all-orders menu item; the screen lists the one order, with item, amounts, renter and user lines.
 * A user signed in as "5" finds the menu item hidden. The second test points the API root at a
 * path that answers 404 and checks that the screen shows a toast and hides its list.
 */
package com.telnonex.camera.rent.lens.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.telnonex.camera.rent.lens.AppTestCase;
import com.telnonex.camera.rent.lens.R;
import com.telnonex.camera.rent.lens.api.ApiService;
import com.telnonex.camera.rent.lens.utility.Config;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrdersActivityTest extends AppTestCase {

    @Test
    public void teamUserSeesTodaysOrdersOthersNoMenuItem() throws Exception {
        String owner = register("9300000001", "Owner One");
        String customer = register("9300000002", "Cus Two");
        addProduct(owner, "Tripod", "T1", "Steady", 12.97, 77.59);
        book(customer, "1");

        signIn(owner);
        MainActivity main = open(MainActivity.class, null);
        // The owner registered first and is user "1". The test expects the item shown for this
        // user and hidden for user "5".
        assertTrue(allOrdersShown(main));
        shadowOf(main).clickMenuItem(R.id.action_all_orders);
        OrdersActivity orders = follow(main, OrdersActivity.class);
        final RecyclerView list = orders.findViewById(R.id.recyclerView);
        waitFor(new Check() {
            @Override
            public boolean ok() {
                return list.getAdapter() != null;
            }
        });
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        // The item cell stacks name, amount and deposit on separate lines, and the amounts print
        // with one decimal place.
        assertEquals("Tripod\nAmount : ₹1000.0\nDeposit : ₹2000.0", text(row, R.id.itemName));
        // Names and ids are joined by two spaces and a '#'.
        assertEquals("Renter\nOwner One  #1", text(row, R.id.renterNameID));
        assertEquals("User\nCus Two  #2", text(row, R.id.userNameID));

        signIn("5");
        assertFalse(allOrdersShown(open(MainActivity.class, null)));
    }

    @Test
    public void aRefusedRequestHidesTheList() throws Exception {
        // The original root is kept so the finally block can restore it for later tests.
        String root = Config.ROOT_URL;
        // the stand-in answers 404, with no body, under this path
        Config.ROOT_URL = root.replace("/v1/", "/v0/");
        // The API client is cached in ApiService's static apiInterface field. Clearing it through
        // reflection forces the next request to build a client on the new root.
        Field cached = ApiService.class.getDeclaredField("apiInterface");
        cached.setAccessible(true);
        cached.set(null, null);
        try {
            OrdersActivity orders = open(OrdersActivity.class, null);
            waitForToast("From Network");
            assertEquals(View.INVISIBLE, orders.findViewById(R.id.recyclerView).getVisibility());
        } finally {
            Config.ROOT_URL = root;
            // Clearing the cache again makes later tests rebuild the client on the restored root
            // instead of reusing the one built here.
            cached.set(null, null);
        }
    }

    /**
     * The toolbar menu is inflated after the screen opens, so this helper waits until the item
     * exists and then reports only whether it is visible.
     */
    private boolean allOrdersShown(MainActivity main) throws Exception {
        final Toolbar toolbar = main.findViewById(R.id.toolbar);
        waitFor(new Check() {
            @Override
            public boolean ok() {
                return toolbar.getMenu().findItem(R.id.action_all_orders) != null;
            }
        });
        return toolbar.getMenu().findItem(R.id.action_all_orders).isVisible();
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
