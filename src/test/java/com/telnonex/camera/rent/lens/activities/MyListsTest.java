/*
 * Checks the three personal lists reached from MainActivity's menu. An owner posts a product and a
 * customer books it. The owner then sees that product under posts and rentals, while the owner's
 * bookings are empty and show "No items". The customer sees the product under bookings. myList
 * opens MainActivity, picks a menu item, follows it to the MainActivity it starts, and waits for
 * that screen's list adapter.
 */
package com.telnonex.camera.rent.lens.activities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnonex.camera.rent.lens.AppTestCase;
import com.telnonex.camera.rent.lens.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyListsTest extends AppTestCase {

    @Test
    public void postsRentalsAndBookingsListTheUsersOwn() throws Exception {
        String owner = register("9200000001", "Owner");
        String customer = register("9200000002", "Customer");
        addProduct(owner, "Nikon D750", "D750", "Full frame body", 12.97, 77.59);
        book(customer, "1");

        signIn(owner);
        // The product is the first one created and the booking the first one made, so both lists
        // are expected to show "#1".
        assertRow(myList(R.id.action_my_posts), "#1", "Nikon D750");
        assertRow(myList(R.id.action_my_rentals), "#1", "Nikon D750");
        MainActivity noBookings = myList(R.id.action_my_bookings);
        // An empty list still gets an adapter, with zero rows, and the tvNoItems view carries the
        // empty state.
        assertEquals(0, ((RecyclerView) noBookings.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        TextView noItems = noBookings.findViewById(R.id.tvNoItems);
        assertEquals(View.VISIBLE, noItems.getVisibility());
        assertEquals("No items", noItems.getText().toString());

        signIn(customer);
        assertRow(myList(R.id.action_my_bookings), "#1", "Nikon D750");
    }

    private MainActivity myList(int menuItem) throws Exception {
        MainActivity main = open(MainActivity.class, null);
        shadowOf(main).clickMenuItem(menuItem);
        // The menu choice starts a new MainActivity rather than refilling the one it was picked
        // in, which is why the test follows to it.
        final MainActivity screen = follow(main, MainActivity.class);
        waitFor(new Check() {
            @Override
            public boolean ok() {
                return ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter() != null;
            }
        });
        return screen;
    }

    /**
     * Exactly one row is required, so an extra row from another user's data fails here.
     */
    private void assertRow(MainActivity screen, String id, String name) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals(id, ((TextView) row.findViewById(R.id.id)).getText().toString());
        assertEquals(name, ((TextView) row.findViewById(R.id.name)).getText().toString());
    }
}
