/*
 * Tests NearByRenterActivity, which is opened with a product id and a position in its extras.
 * Cards list nearby products nearest first, and the frMap view's text records each marker followed
 * by the camera line. seed adds four products out of order; openNearby waits for the first card
 * and then a further second. One test checks the card order, the markers, the camera moving with a
 * scroll, and booking from a card. Another checks that product "2" shows a phone icon that dials.
 * A third checks that an early scroll, and products at latitude 0.0, leave the map untouched.
 */
package com.telnonex.camera.rent.lens.activities;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnonex.camera.rent.lens.AppTestCase;
import com.telnonex.camera.rent.lens.R;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NearByRenterActivityTest extends AppTestCase {

    @Test
    public void listsNearbyNearestFirstAndMapFollowsTheCard() throws Exception {
        seed();
        NearByRenterActivity nearby = openNearby("N");
        RecyclerView cards = nearby.findViewById(R.id.rv_related_item);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            titles.append(((TextView) row(cards, i).findViewById(R.id.tv_item_name)).getText()).append(';');
        }
        // C is added first yet comes last, and Away at 14.5, about 1.5 degrees north, is left out
        // of the list.
        assertEquals("A;B;C;", titles.toString());
        TextView map = nearby.findViewById(R.id.frMap);
        // One marker per card, in card order, then the camera on the nearest card at zoom 13.
        assertEquals("Marker  at 12.98, 77.59\nMarker  at 12.99, 77.59\nMarker  at 13.0, 77.59\n"
                + "Camera 12.98, 77.59 zoom 13.0", map.getText().toString());

        // A one-pixel scroll is enough to make the list settle. Once it is idle, the camera moves
        // to the shown card at zoom 15, and only that last line of the map text is checked.
        cards.smoothScrollBy(1, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, cards.getScrollState());
        String text = map.getText().toString();
        assertEquals("Camera 12.98, 77.59 zoom 15.0", text.substring(text.lastIndexOf('\n') + 1));

        View card = cards.getChildAt(0);
        assertEquals(View.GONE, card.findViewById(R.id.ivPhone).getVisibility());
        card.findViewById(R.id.btnBook).performClick();
        Intent started = shadowOf(nearby).getNextStartedActivity();
        // The first card is A, the second product seed adds, so its book button opens the detail
        // screen with productID "2".
        assertEquals(ProductDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("productID"));
    }

    @Test
    public void bookingCaseCallsTheOwner() throws Exception {
        seed();
        // Opening with ProductID "2" is what makes the card's phone icon appear.
        NearByRenterActivity nearby = openNearby("2");
        View phone = ((RecyclerView) nearby.findViewById(R.id.rv_related_item)).getChildAt(0).findViewById(R.id.ivPhone);
        assertEquals(View.VISIBLE, phone.getVisibility());
        phone.performClick();
        Intent dial = shadowOf(nearby).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Meena registers first and owns every seeded product, so the dial goes to her number.
        assertEquals("tel:9000000003", dial.getData().toString());
    }

    @Test
    public void anEarlyScrollAndRentersWithoutPlaceKeepTheMap() throws Exception {
        signIn(register("9000000003", "Meena"));
        // Both products lie on the equator, 0.01 and 0.02 degrees east of the user at 0, 0.
        addProduct("1", "A", "Model", "Body", 0.0, 0.01);
        addProduct("1", "B", "Model", "Body", 0.0, 0.02);
        NearByRenterActivity nearby = open(NearByRenterActivity.class, new Intent().putExtra("ProductID", "N")
                .putExtra("Latitude", "0").putExtra("Longitude", "0"));
        final RecyclerView cards = nearby.findViewById(R.id.rv_related_item);
        waitFor(new Check() {
            @Override
            public boolean ok() {
                return cards.getChildCount() > 0;
            }
        });
        // before the map is there
        cards.smoothScrollBy(1, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, cards.getScrollState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // no markers, and the camera where it started
        assertEquals("Camera 0.0, 0.0 zoom 0.0", ((TextView) nearby.findViewById(R.id.frMap)).getText().toString());
    }

    /**
     * Products go in as C, A, Away, B, so they get ids 1 to 4 in that order and the expected order
     * is not the insertion order.
     */
    private void seed() throws Exception {
        signIn(register("9000000003", "Meena"));
        addProduct("1", "C", "Model", "Body", 13.0, 77.59);
        addProduct("1", "A", "Model", "Body", 12.98, 77.59);
        addProduct("1", "Away", "Model", "Body", 14.5, 77.59);
        addProduct("1", "B", "Model", "Body", 12.99, 77.59);
    }

    private NearByRenterActivity openNearby(String productId) throws Exception {
        final NearByRenterActivity nearby = open(NearByRenterActivity.class, new Intent().putExtra("ProductID", productId)
                .putExtra("Latitude", "12.97").putExtra("Longitude", "77.59"));
        final RecyclerView cards = nearby.findViewById(R.id.rv_related_item);
        waitFor(new Check() {
            @Override
            public boolean ok() {
                return cards.getChildCount() > 0;
            }
        });
        // The extra second lets the map finish drawing its markers and camera before any assertion
        // reads frMap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return nearby;
    }
}
