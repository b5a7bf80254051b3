/*
 * One activity serves four lists, chosen by the SCREEN_TYPE extra. In product mode it first
 * updates the stored location if permission allows. It then asks ProductPresenter for nearby
 * products page by page, with search and scrolling calling getProducts and getProductResponse
 * building or extending one ProductAdapter. The post, rental and booking modes each make a single
 * ApiService call, whose ListCallback hands the list, or null, to an adapter set through
 * setupRecyclerView. The options menu appears only in product mode and opens the other modes as
 * new instances of this activity.
 */
package com.telnonex.camera.rent.lens.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.telnonex.camera.rent.lens.R;
import com.telnonex.camera.rent.lens.adapter.BookingAdapter;
import com.telnonex.camera.rent.lens.adapter.PostingAdapter;
import com.telnonex.camera.rent.lens.adapter.ProductAdapter;
import com.telnonex.camera.rent.lens.adapter.RentalAdapter;
import com.telnonex.camera.rent.lens.api.ApiService;
import com.telnonex.camera.rent.lens.model.Booking;
import com.telnonex.camera.rent.lens.model.EqualGapItemDecoration;
import com.telnonex.camera.rent.lens.model.Product;
import com.telnonex.camera.rent.lens.model.Rental;
import com.telnonex.camera.rent.lens.model.ServerResponse;
import com.telnonex.camera.rent.lens.presenter.ProductPresenter;
import com.telnonex.camera.rent.lens.utility.Constants;
import com.telnonex.camera.rent.lens.utility.SharedPrefService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Products near the user, page by page, with a keyword search. Opened with the SCREEN_TYPE extra
 * it lists the user's posts, rentals or bookings instead.
 */
public class MainActivity extends AppCompatActivity implements ProductPresenter.ProductPresenterListner {

    /**
     * Page length expected from the server; a response with fewer items ends paging.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Marks product mode when the SCREEN_TYPE extra is missing. Any other unknown value also runs
     * the default branch in onCreate, but, since it differs from SCREEN_PRODUCTS, it gets the
     * linear list, the hidden search field and the Up arrow.
     */
    private static final int SCREEN_PRODUCTS = -1;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private TextView tvNoItems;
    private EditText etSearch;
    private ProductPresenter productPresenter;
    private ProductAdapter productAdapter;
    private InterstitialAd mInterstitialAd;
    private SharedPrefService sharedPrefService;
    private String userId;
    /**
     * Kept between pages, so a page loaded by scrolling repeats the last submitted search; typing
     * alone changes nothing until the search action.
     */
    private String searchValue = "";
    private int screenType;
    /**
     * Page of the request in flight or last answered; getProductResponse reads it to choose
     * between replacing and appending.
     */
    private int page = 1;
    /**
     * isLoading blocks scroll requests while a page is on its way; isLastPage stops them after a
     * short page and is recomputed by every response.
     */
    private boolean isLoading, isLastPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sharedPrefService = SharedPrefService.getInstance();
        userId = sharedPrefService.getString(Constants.USER_ID);
        screenType = getIntent().getIntExtra(Constants.SCREEN_TYPE, SCREEN_PRODUCTS);
        init();
        switch (screenType) {
            case Constants.SCREEN_POST:
                setupToolbar("My Posts");
                getMyProducts();
                break;
            case Constants.SCREEN_RENTAL:
                setupToolbar("My Rentals");
                getRentedProducts();
                break;
            case Constants.SCREEN_BOOKING:
                setupToolbar("My Bookings");
                // The interstitial is created and loaded only in booking mode, the only mode whose
                // adapter listener shows it.
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                getBookings();
                break;
            default:
                setupToolbar(getString(R.string.app_name));
                initClick();
                getCurrentLocation();
        }
    }

    private void setupToolbar(String title) {
        ((TextView) findViewById(R.id.title)).setText(title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The product mode shows no Up arrow; every list mode does.
        if (actionBar != null && screenType != SCREEN_PRODUCTS) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void init() {
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerView);
        tvNoItems = findViewById(R.id.tvNoItems);
        etSearch = findViewById(R.id.etSearch);
        productPresenter = new ProductPresenter(this, this);
        if (screenType == SCREEN_PRODUCTS) {
            // Two-column staggered grid; the decoration gets the same column count and the
            // product_spacing gap.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            recyclerView.addItemDecoration(new EqualGapItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.product_spacing)));
        } else {
            // Search applies only to products, so the field is hidden in the list modes.
            etSearch.setVisibility(View.GONE);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }
    }

    public void initClick() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchValue = etSearch.getText().toString().trim();
                    // A new search restarts at page 1, which replaces the adapter and so the shown
                    // results.
                    getProducts(1);
                    return true;
                }
                return false;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The next page is asked for once the list cannot scroll further down; a page
                // shorter than PAGE_SIZE was the last one.
                if (!recyclerView.canScrollVertically(1) && !isLoading && !isLastPage) {
                    // getProducts sets isLoading at once, so further scroll events cannot ask for
                    // the same page again before the answer.
                    getProducts(page + 1);
                }
            }
        });
    }

    private void getCurrentLocation() {
        // Without a location permission the stored location is used.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            getProducts(1);
            return;
        }
        // The last location can be null, in which case the stored coordinates stay as they were;
        // products are fetched either way.
        LocationServices.getFusedLocationProviderClient(this).getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (isDestroyed()) return;
                        if (location != null) {
                            // Stored as floats, the same values later feed searches, MapActivity's
                            // start point and registration.
                            sharedPrefService.setFloat(Constants.LATITUDE, (float) location.getLatitude());
                            sharedPrefService.setFloat(Constants.LONGITUDE, (float) location.getLongitude());
                        }
                        getProducts(1);
                    }
                });
    }

    private void getProducts(int page) {
        // The page is recorded before the request so the response knows whether to replace or
        // append; the final argument is true only for page 1.
        this.page = page;
        isLoading = true;
        productPresenter.getAllproduct(searchValue, sharedPrefService.getFloat(Constants.LATITUDE, 0),
                sharedPrefService.getFloat(Constants.LONGITUDE, 0), page, "", page == 1);
    }

    @Override
    public void getProductResponse(ArrayList<Product> productList) {
        isLoading = false;
        // A null list counts as an empty page: it clears loading, marks the last page and, on page
        // 1, shows the empty view. For example, 10 items leave isLastPage false, while 7 set it
        // true.
        if (productList == null) {
            productList = new ArrayList<>();
        }
        isLastPage = productList.size() < PAGE_SIZE;
        // The first page replaces the list, a later page is appended to it.
        if (page == 1) {
            // A fresh adapter for each first page drops the earlier results, so a new search
            // starts from its own list.
            productAdapter = new ProductAdapter(productList, this);
            productAdapter.setListener(new ProductAdapter.ProductAdapterListener() {
                @Override
                public void onCall(String mobileNumber) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the intent
                    // names no component.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", mobileNumber, null)));
                }
            });
            recyclerView.setAdapter(productAdapter);
        } else {
            // Later pages go into the adapter created by page 1.
            productAdapter.addAll(productList);
        }
        // The empty view depends on the adapter's total, not on this page alone.
        tvNoItems.setVisibility(productAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Product mode uses only getProductResponse from the presenter; this and the other presenter
     * callbacks below do nothing here.
     */
    @Override
    public void addProductResponse() {

    }

    @Override
    public void bookProductResponse(String data) {

    }

    @Override
    public void updateProductResponse() {

    }

    @Override
    public void noItems() {

    }

    @Override
    public void shortlinkResponse(String shortLink) {

    }

    /**
     * Each list mode makes one request without paging; its ListCallback passes the result to the
     * matching adapter.
     */
    private void getMyProducts() {
        ApiService.getInstance().getMyProducts(userId).enqueue(new ListCallback<Product>() {
            @Override
            void show(List<Product> products) {
                setupRecyclerView(new PostingAdapter(MainActivity.this, products));
            }
        });
    }

    private void getRentedProducts() {
        ApiService.getInstance().getRentedProducts(userId).enqueue(new ListCallback<Rental>() {
            @Override
            void show(List<Rental> rentals) {
                setupRecyclerView(new RentalAdapter(MainActivity.this, rentals));
            }
        });
    }

    private void getBookings() {
        ApiService.getInstance().getBookings(userId).enqueue(new ListCallback<Booking>() {
            @Override
            void show(List<Booking> bookings) {
                setupBookings(bookings);
            }
        });
    }

    /**
     * Shows the answer's list, or null when the request failed or the code is not "200".
     */
    private abstract class ListCallback<T> implements Callback<ServerResponse<List<T>>> {
        /**
         * Receives null on failure or on a code other than "200", and passes it to the adapter as
         * it is.
         */
        abstract void show(List<T> items);

        @Override
        public void onResponse(@NonNull Call<ServerResponse<List<T>>> call, @NonNull Response<ServerResponse<List<T>>> response) {
            // The answer can arrive after the screen is gone; the adapter is not set on a
            // destroyed activity.
            if (isDestroyed()) return;
            show(response.body() != null && "200".equals(response.body().getCode()) ? response.body().getResults() : null);
        }

        @Override
        public void onFailure(@NonNull Call<ServerResponse<List<T>>> call, @NonNull Throwable t) {
            if (isDestroyed()) return;
            show(null);
        }
    }

    private void setupBookings(List<Booking> bookings) {
        setupRecyclerView(new BookingAdapter(new BookingAdapter.AdsClickListner() {
            @Override
            public void adsDisplay() {
                // An ad that has not finished loading is simply skipped; it is not requested again
                // here.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        }, this, bookings));
    }

    private void setupRecyclerView(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
        // Sets the empty view from the new adapter's count, as getProductResponse does for
        // products.
        tvNoItems.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (screenType == SCREEN_PRODUCTS) {
            getMenuInflater().inflate(R.menu.menu_main, menu);
            // The all-orders item is shown only when Constants.TEAM contains the stored user id.
            menu.findItem(R.id.action_all_orders).setVisible(Constants.TEAM.contains(userId));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Read for each selection, as strings such as "0.0" when nothing is stored, for the items
        // that pass them on.
        String latitude = String.valueOf(sharedPrefService.getFloat(Constants.LATITUDE, 0));
        String longitude = String.valueOf(sharedPrefService.getFloat(Constants.LONGITUDE, 0));
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_add_post:
                // Like AddProductDetailActivity's Photos button: without both permissions they
                // are requested and the user taps again.
                if (AddProductDetailActivity.checkPermission(getApplicationContext())) {
                    // The "multi" picker value lets ImageActivity accept several photos for the
                    // new post.
                    Intent intent = new Intent(this, ImageActivity.class);
                    intent.putExtra("picker", "multi");
                    intent.putExtra("Action", "Add");
                    startActivity(intent);
                } else {
                    AddProductDetailActivity.requestPermission(this);
                }
                return true;
            case R.id.action_nearby:
                startActivity(new Intent(this, NearByRenterActivity.class).putExtra("ProductID", "N")
                        .putExtra("Latitude", latitude).putExtra("Longitude", longitude));
                return true;
            case R.id.action_my_posts:
                openScreen(Constants.SCREEN_POST);
                return true;
            case R.id.action_my_rentals:
                openScreen(Constants.SCREEN_RENTAL);
                return true;
            case R.id.action_my_bookings:
                openScreen(Constants.SCREEN_BOOKING);
                return true;
            case R.id.action_all_orders:
                startActivity(new Intent(this, OrdersActivity.class).putExtra("Latitude", latitude).putExtra("Longitude", longitude));
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void openScreen(@Constants.ScreenType int type) {
        // Each list mode opens as a new instance with only the SCREEN_TYPE extra, whose onCreate
        // picks the mode.
        startActivity(new Intent(this, MainActivity.class).putExtra(Constants.SCREEN_TYPE, type));
    }
}
