/*
 * Shows a swipeable, zoomable gallery of the images named in the comma-separated "imageName"
 * intent extra, one page per name. onCreate splits the extra into imageArray and stores its length
 * in itemCount, and the inner adapter reads both to size the pager and to build each image URL. A
 * scroll listener keeps the "n/total" counter and the two arrow buttons in step with the page. The
 * arrows move one page at a time through getItem, and the toolbar's up button closes the screen.
 */
package com.telnonex.camera.rent.lens.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telnonex.camera.rent.lens.R;
import com.telnonex.camera.rent.lens.utility.Config;
import com.github.chrisbanes.photoview.PhotoView;

public class MultipleImageSlideActivity extends AppCompatActivity implements View.OnClickListener {

    ViewPager viewPager;

    /**
     * Image names from the extra, in the order given; index i is shown on pager page i.
     */
    String imageArray[];

    TextView tv_slide_number;
    private String imageName;
    ImageView iv_right_arrow, iv_left_arrow, iv_cancel;
    private int itemCount;
    /**
     * Intent extra key read in onCreate; the caller must supply a value under it, since split is
     * called on it without a null check.
     */
    private String IMAGE_NAME = "imageName";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_multiple_image_slide);

        this.setupToolbar(findViewById(R.id.toolbar));

        // init runs before the page listener is added because that listener writes to the counter
        // and arrows that init looks up.
        init();

        imageName = getIntent().getStringExtra(IMAGE_NAME);

        // split drops trailing empty names, so "a.jpg,b.jpg," gives two pages, not three.
        imageArray = imageName.split(",");

        // Set before the adapter is attached because getCount returns this value.
        itemCount = imageArray.length;

        viewPager = findViewById(R.id.view_pager);

        viewPager.setAdapter(new ImagePagerAdapter());


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // position is the page at the left edge while a swipe is under way, so with three
                // images the counter runs from 1/3 to 3/3.
                tv_slide_number.setText((position + 1) + "/" + itemCount);

                // Hide the arrow that would move past the first or last image
                if (position == 0) {
                    iv_left_arrow.setVisibility(View.INVISIBLE);
                    iv_right_arrow.setVisibility(View.VISIBLE);
                    // With a single image, position 0 is also the last page, so both arrows end up
                    // hidden.
                    if (itemCount == 1) {
                        iv_right_arrow.setVisibility(View.INVISIBLE);
                    }

                } else if (position == itemCount - 1) {
                    // Reached only for pages after the first; with itemCount 3 that is position 2,
                    // while position 1 falls to the else branch and shows both arrows.
                    iv_right_arrow.setVisibility(View.INVISIBLE);
                    iv_left_arrow.setVisibility(View.VISIBLE);
                } else {
                    iv_right_arrow.setVisibility(View.VISIBLE);
                    iv_left_arrow.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });
    }


    public void init() {

        tv_slide_number = findViewById(R.id.tv_slide_number);
        iv_right_arrow = findViewById(R.id.iv_right_arrow);
        iv_left_arrow = findViewById(R.id.iv_left_arrow);

        iv_left_arrow.setOnClickListener(this);
        iv_right_arrow.setOnClickListener(this);
        // Moves the left arrow to the end of its parent's child order so it draws above its
        // siblings.
        iv_left_arrow.bringToFront();
    }

    @Override
    public void onClick(View view) {


        switch (view.getId()) {
            case R.id.iv_right_arrow:

                viewPager.setCurrentItem(getItem(+1));

                break;

            case R.id.iv_left_arrow:

                viewPager.setCurrentItem(getItem(-1));

                break;

        }


    }

    /**
     * Adds the step to the current page, so page 2 with -1 gives 1; ViewPager clamps a target
     * below 0 or past the last page to the nearest end.
     */
    private int getItem(int i) {

        return viewPager.getCurrentItem() + i;
    }


    private void setupToolbar(Toolbar toolbar) {
        TextView tvTitle = findViewById(R.id.title);
        // The title is fixed whatever screen opened the gallery.
        tvTitle.setText("ProductDetails");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {

            case android.R.id.home:
                finish();
                return true;

        }

        return super.onOptionsItemSelected(menuItem);


    }


    /**
     * Builds each page on demand from imageArray. The PhotoView itself is the page key, which is
     * why isViewFromObject compares by identity and destroyItem casts the key back to a View.
     */
    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return itemCount;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());

            // Glide shows a half-resolution thumbnail first and caches both the source and the
            // resized image on disk; the URL is Config.IMAGE_URL followed directly by the name,
            // with no separator added.
            Glide.with(MultipleImageSlideActivity.this)
                    .load(Config.IMAGE_URL+imageArray[position])
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(photoView);

            // The page must be added to the container here, because the pager only keeps the
            // returned key and does not attach the view itself.
            container.addView(photoView , ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }
    }
}
