/*
 * Opens the photo slider with three comma-separated image names. It checks that the pager has
 * three PhotoView pages, the counter reads "1/3" and the left arrow is hidden on the first page.
 * Two taps on the right arrow then move to the last page; the counter follows, the right arrow
 * hides and the left arrow shows.
 */
package com.telnonex.camera.rent.lens.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.telnonex.camera.rent.lens.AppTestCase;
import com.telnonex.camera.rent.lens.R;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MultipleImageSlideActivityTest extends AppTestCase {

    @Test
    public void arrowsPageThroughThePhotos() throws Exception {
        MultipleImageSlideActivity slides = open(MultipleImageSlideActivity.class,
                new Intent().putExtra("imageName", "a.jpg,b.jpg,c.jpg"));
        ViewPager pager = slides.findViewById(R.id.view_pager);
        TextView number = slides.findViewById(R.id.tv_slide_number);
        View left = slides.findViewById(R.id.iv_left_arrow);
        View right = slides.findViewById(R.id.iv_right_arrow);
        // The counter is filled in after the pager is set up, so the test waits for its text
        // instead of reading it straight away.
        waitForText(number, "1/3");
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(pager.getChildAt(0) instanceof PhotoView);
        assertEquals(View.INVISIBLE, left.getVisibility());

        click(slides, R.id.iv_right_arrow);
        // The counter and the page index change only after the smooth scroll has run its course,
        // so each assertion comes after scrollEnds.
        scrollEnds(slides);
        assertEquals("2/3", number.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        click(slides, R.id.iv_right_arrow);
        scrollEnds(slides);
        assertEquals("3/3", number.getText().toString());
        assertEquals(View.INVISIBLE, right.getVisibility());
        assertEquals(View.VISIBLE, left.getVisibility());
    }

    /**
     * The arrows scroll smoothly, which moves on as frames are drawn: let the time pass, then draw.
     */
    private void scrollEnds(Activity activity) {
        // Advances the main looper's clock by a second and runs the tasks that fall due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Drawing the decor view once pushes a frame through the view tree so the pager can act on
        // the elapsed time.
        activity.getWindow().getDecorView().draw(new Canvas());
    }
}
