/*
 * Checks the main product list against a faked GPS fix. Twelve products are placed at rising
 * distances north of the user; the first page shows the nearest ten, and scrolling to the end
 * loads the last two. A search then narrows the list to the two products whose model or
 * description mentions a tripod. A sponsored product is next added straight to the adapter to
 * check its call icon and dial intent, and a view holder is rebound to check that a normal row
 * restores the views a sponsored row hid.
 */
package com.telnonex.camera.rent.lens.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telnonex.camera.rent.lens.AppTestCase;
import com.telnonex.camera.rent.lens.R;
import com.telnonex.camera.rent.lens.adapter.ProductAdapter;
import com.telnonex.camera.rent.lens.model.Product;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    @Test
    @SuppressWarnings("unchecked")
    public void listsNearestFirstPagesAndSearches() throws Exception {
        String owner = register("9100000001", "Owner");
        // Item i lies about i km north of the user; a tripod shows in one model and one description.
        for (int i = 12; i >= 1; i--) {
            addProduct(owner, "Item " + i, i == 4 ? "Tripod T4" : "Canon", i == 9 ? "Comes with a tripod" : "Camera",
                    12.97 + i * 0.009, 77.59);
        }
        // The permission, the enabled provider and the last known fix together place the user at
        // 12.97, 77.59, the base that every item is offset from.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.97);
        here.setLongitude(77.59);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        MainActivity main = open(MainActivity.class, null);
        final RecyclerView list = main.findViewById(R.id.recyclerView);
        // Only the first page of ten rows loads at first.
        waitForCount(list, 10);
        for (int i = 0; i < 10; i++) {
            assertRow(list, i, "Item " + (i + 1), (i + 1) + " KM");
        }
        // Scrolling far past the end reaches the bottom, which triggers loading the next page and
        // brings the count to 12.
        list.scrollBy(0, 100000);
        waitForCount(list, 12);
        // Item 12 lies 12 × 0.009 = 0.108 degrees north, which shows as "12 KM".
        assertRow(list, 11, "Item 12", "12 KM");

        EditText search = main.findViewById(R.id.etSearch);
        // The lowercase query still matches item 4's capitalised model "Tripod T4", so matching
        // ignores case at least there. Item 9 matches on its description.
        search.setText("tripod");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForCount(list, 2);
        assertRow(list, 0, "Item 4", "4 KM");
        assertRow(list, 1, "Item 9", "9 KM");

        // A sponsored row shows the call icon instead of the distance, and its tap opens the dialer.
        ((ProductAdapter) list.getAdapter()).add(new Gson().fromJson(
                "{Title:'Ad', SponsorAd:'1', MobileNumber:'9876543210', Distance:3, Image:'a.jpg'}", Product.class));
        // The sponsored product lands at position 2, right after the two search hits.
        View ad = row(list, 2);
        assertEquals(View.GONE, ad.findViewById(R.id.tvRenterDistance).getVisibility());
        View phone = ad.findViewById(R.id.ivPhone);
        assertEquals(View.VISIBLE, phone.getVisibility());
        phone.performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9876543210", dial.getDataString());

        // a row that showed the sponsored product shows the distance again when it is reused
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // One holder of view type 0 is bound first to the sponsored row at position 2 and then to
        // the normal row at position 0 (Item 4).
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 2);
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.imageCounterLayout).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tvRenterDistance).getVisibility());
    }

    /**
     * Polls until an adapter is attached and holds exactly count rows. A list that grows past
     * count keeps the wait going.
     */
    private void waitForCount(final RecyclerView list, final int count) throws Exception {
        waitFor(new Check() {
            @Override
            public boolean ok() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
            }
        });
    }

    /**
     * Row views use the ids tv_bike_name and tvRenterDistance for the title and the distance text.
     */
    private void assertRow(RecyclerView list, int position, String title, String distance) {
        View row = row(list, position);
        assertEquals(title, ((TextView) row.findViewById(R.id.tv_bike_name)).getText().toString());
        assertEquals(distance, ((TextView) row.findViewById(R.id.tvRenterDistance)).getText().toString());
    }
}
