package com.telnonex.camera.rent.lens.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnonex.camera.rent.lens.AppTestCase;
import com.telnonex.camera.rent.lens.R;
import com.telnonex.camera.rent.lens.api.ApiService;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ProductDetailActivityTest extends AppTestCase {

    /**
     * Adds the owner's product "1": hour 50, day 300, week 1500, month 5000, deposit 2000, two images.
     */
    static String seedProduct(String owner) throws Exception {
        ApiService.getInstance().addProduct("1", owner, "Canon EOS 80D", "DSLR with kit lens", "80D", "MG Road",
                "12.97", "77.59", "50", "300", "1500", "5000", "a.jpg,b.jpg,", "2000", "ID proof").execute();
        return owner;
    }

    static Intent detailIntent() {
        return new Intent().putExtra("productID", "1");
    }

    @Test
    public void viewerSeesPricesAndBooking() throws Exception {
        seedProduct(register("9000000001", "Ravi Kumar"));
        signIn(register("9000000002", "Asha Rao"));
        final ProductDetailActivity detail = open(ProductDetailActivity.class, detailIntent());
        waitForText((TextView) detail.findViewById(R.id.tvTitle), "Canon EOS 80D");
        final RecyclerView grid = detail.findViewById(R.id.rvRentAmount);
        waitFor(new Check() {
            @Override
            public boolean ok() {
                return grid.getChildCount() == 8;
            }
        });
        String[] cells = {"Hour", "Day", "Week", "Month", "50", "300", "1500", "5000"};
        for (int i = 0; i < 8; i++) {
            assertEquals(cells[i], ((TextView) grid.getChildAt(i)).getText().toString());
        }
        assertEquals("DSLR with kit lens", text(detail, R.id.tvDescription));
        assertEquals("80D", text(detail, R.id.tvModel));
        assertEquals("₹2000", text(detail, R.id.tvSecurityDeposit));
        assertEquals("2 Images", text(detail, R.id.tvTotalPic));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnBook).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvAmount).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btnEdit).getVisibility());

        click(detail, R.id.tvTotalPic);
        MultipleImageSlideActivity slides = follow(detail, MultipleImageSlideActivity.class);
        assertEquals("a.jpg,b.jpg,", slides.getIntent().getStringExtra("imageName"));
    }

    @Test
    public void ownerSeesEdit() throws Exception {
        signIn(seedProduct(register("9000000001", "Ravi Kumar")));
        ProductDetailActivity detail = open(ProductDetailActivity.class, detailIntent().putExtra("Type", "View"));
        waitForText((TextView) detail.findViewById(R.id.tvTitle), "Canon EOS 80D");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnEdit).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btnBook).getVisibility());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
