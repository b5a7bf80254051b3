/*
 * Shows one rental product's details, lets a user who does not own it price a rent period and go
 * on to payment, and lets the owner open it for editing. onCreate finds the views, asks
 * ProductPresenter for the product named by the "productID" extra, reads the stored user id and
 * last location, and loads a banner ad. getProductResponse fills the screen and the shared
 * Payment, and also sends a bookProduct request whose "BOOK" reply opens ShowDialog. Rent times
 * reach onEvent as Product objects posted on the default EventBus, and getAmount prices them from
 * the product's hourly, daily, weekly and monthly rates. The book button opens PaymentActivity
 * only once a period has been priced.
 */
package com.telnonex.camera.rent.lens.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnonex.camera.rent.lens.R;
import com.telnonex.camera.rent.lens.adapter.RentalAmountAdapter;
import com.telnonex.camera.rent.lens.model.Payment;
import com.telnonex.camera.rent.lens.model.Product;
import com.telnonex.camera.rent.lens.model.RentPeriod;
import com.telnonex.camera.rent.lens.model.ShowDialog;
import com.telnonex.camera.rent.lens.presenter.ProductPresenter;
import com.telnonex.camera.rent.lens.utility.Config;
import com.telnonex.camera.rent.lens.utility.SharedPrefService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Months;
import org.joda.time.Weeks;

public class ProductDetailActivity extends AppCompatActivity implements ProductPresenter.ProductPresenterListner, View.OnClickListener {

    private static final String IMAGE_NAME = "imageName";
    private static final String ADDRESS = "address";
    Button btnBook, btnCall, btnEdit;
    TextView tvName, tvTitle, tvDescription, tvModel, tvSecurityDeposit, tvLocation, tvStartDate, tvEndDate, tvAmount,
            tvTerms, tvTotalPic;
    ImageView ivProductImage, ivZoom;
    ProductPresenter productPresenter;
    RelativeLayout imageCounterLayout;
    /**
     * True only while the latest period has been priced by getAmount with its end after its start;
     * onEvent clears it first, and btnBook checks it.
     */
    private boolean isDateSet;
    private String PAYMENT = "payment";
    /**
     * Gathers everything PaymentActivity receives: renter name and phone, coordinates, geocoded
     * address, product id, deposit, terms, title, image, rent times and the computed amount.
     */
    private Payment payment;
    /**
     * Null until getProductResponse builds it; showDialog, showConfirmationDialog, getAmount and
     * the edit button read it directly, so they need the product to have loaded first.
     */
    Product product;
    private String TAG = "MainActivity";
    private String strTerms = "";
    public static final int CALENDAR_DATE_PICKER = 1005;
    private RecyclerView recycler;
    private RecyclerView.LayoutManager manager;
    private RentalAmountAdapter rentalAmountAdapter;
    private LinearLayout llDate;
    private String startDateYMD, endDateYMD, startDate, endDate, longitude, latitude, startTimeYMD, endTimeYMD;
    private String RENT_AMOUNT = "amount";
    private String DEPOSIT = "deposit";
    private String TITLE = "title";
    private String fromYear = "", toYear = "";
    /**
     * amount holds the product's daily price once loaded, not the computed total, and is the rent
     * figure both booking dialogs show.
     */
    String amount = "0", deposit = "0", radioButton = "";
    private String userId;
    private String currentLatitude, currentLongitude;
    String pickupAddress = "";
    private String rupeeSymbol;
    private Toolbar toolbar;
    private static final String PRODUCT = "Product";
    private static final String Type = "Type";
    private AdView mAdView;
    List<Date> occupiedDates = new ArrayList<>();
    List<Date> partiallyOccupiedDates = new ArrayList<>();
    private List<RentPeriod> rentPeriods = new ArrayList<>();
    ShowDialog showDialog;
    String address = "";
    /**
     * Filled in getProductResponse with the four unit labels followed by the four prices in the
     * same order, eight entries for RentalAmountAdapter.
     */
    private ArrayList<String> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        list = new ArrayList<>();
        // init must run before initClick, which uses the views init finds; init also starts the
        // product request.
        init();
        initClick();
        setupToolbar("Product Details");
        userId = SharedPrefService.getInstance().getString("UserID");
        rupeeSymbol = getResources().getString(R.string.rupee_symbol);
        getCurrentLocation();
        // The listener is empty and the ad request is built and loaded right away without waiting
        // for initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
    }
    /**
     * Binds the views, creates the presenter with this activity as its listener, and asks for the
     * product whose id came in the "productID" extra; the reply arrives in getProductResponse.
     */
    public void init() {
        recycler = findViewById(R.id.rvRentAmount);
        tvTerms = findViewById(R.id.tvTerms);
        tvName = findViewById(R.id.tvName);
        tvTitle = findViewById(R.id.tvTitle);
        tvDescription = findViewById(R.id.tvDescription);
        tvModel = findViewById(R.id.tvModel);
        btnBook = findViewById(R.id.btnBook);
        btnCall = findViewById(R.id.btnCall);
        toolbar = findViewById(R.id.toolbar);
        tvSecurityDeposit = findViewById(R.id.tvSecurityDeposit);
        ivProductImage = findViewById(R.id.ivProductImage);
        btnEdit = findViewById(R.id.btnEdit);
        tvLocation = findViewById(R.id.tvLocation);
        tvStartDate = findViewById(R.id.tvStartDate);
        tvEndDate = findViewById(R.id.tvEndDate);
        llDate = findViewById(R.id.llDate);
        tvAmount = findViewById(R.id.tvAmount);
        tvTotalPic = findViewById(R.id.tvTotalPic);
        imageCounterLayout = findViewById(R.id.imageCounterLayout);
        productPresenter = new ProductPresenter(this, this);
        productPresenter.getProductDetails(getIntent().getStringExtra("productID"));
        payment = new Payment();
    }

    /**
     * Only these six views get this activity as click listener, so onClick's cases for the two
     * date text views fire only if they are registered too.
     */
    public void initClick() {
        recycler.setHasFixedSize(true);
        btnBook.setOnClickListener(this);
        btnCall.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
        ivProductImage.setOnClickListener(this);
        tvTotalPic.setOnClickListener(this);
        llDate.setOnClickListener(this);
    }

    /**
     * Uses the custom title TextView inside the toolbar; the up arrow it enables is handled in
     * onOptionsItemSelected.
     */
    private void setupToolbar(String title) {
        TextView titleTV = findViewById(R.id.title);
        titleTV.setText(title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Uses only the first product in the list. Any exception, such as an empty list or a
     * non-numeric id, deposit or coordinate, is caught and dropped, and every step after the
     * failing one is skipped.
     */
    @Override
    public void getProductResponse(ArrayList<Product> productItems) {

        try {
            Product mItem = productItems.get(0);
            longitude = mItem.getLongitude();
            latitude = mItem.getLatitude();
            address = mItem.getAddress();
            payment.setLatitude(latitude);
            payment.setLongitude(longitude);
            payment.setRenterMobileNumber(mItem.getMobileNumber());
            payment.setRenterFullName(mItem.getFullName());
            payment.setImage(mItem.getImage());
            product = new Product(mItem.getProductID(), mItem.getCategoryID(), mItem.getRenterUserID(), mItem.getModel(), mItem.getAddress(),
                    mItem.getTitle(), mItem.getLatitude(), mItem.getDescription(), mItem.getLongitude(), mItem.getDPrice(), mItem.getWPrice(),
                    mItem.getMPrice(), mItem.getImage(), mItem.getDeposit(), mItem.getActive(), mItem.getTerms(), mItem.getAmount()
                    , mItem.getFullName(), mItem.getMobileNumber(), mItem.getDistance(), mItem.getHPrice(), mItem.getSponsorAd());
            amount = mItem.getDPrice();
            // product is built just above so that showDialog can read it once the "BOOK" reply
            // arrives. This call runs before setProductId and setDeposit below, so it takes the
            // product's id and deposit from the response, with no amount yet and placeholder times.
            productPresenter.bookProduct(SharedPrefService.getInstance().getString("UserID"),
                    mItem.getProductID(), String.valueOf(payment.getAmount()), mItem.getDeposit(),
                    "I", true, "0000-00-00 00:00:00", "0000-00-00 00:00:00", "0");
            // A product owned by someone else shows book and amount and hides call; the owner sees
            // edit only when the "Type" extra is present.
            if (!mItem.getRenterUserID().equals(userId)) {
                btnBook.setVisibility(View.VISIBLE);
                btnCall.setVisibility(View.GONE);
                tvAmount.setVisibility(View.VISIBLE);
            } else if (getIntent().getStringExtra("Type") != null) {
                btnEdit.setVisibility(View.VISIBLE);
            }
            // Geocoding runs here, on this thread, before tvLocation is set below, so the address
            // it stores in payment is the one shown; if it finds nothing, payment's address stays
            // as it was.
            getAddressFromLocation(Double.parseDouble(mItem.getLatitude()), Double.parseDouble(mItem.getLongitude()));
            tvSecurityDeposit.setText(String.format("%s%s", rupeeSymbol, mItem.getDeposit()));
            // Both values must be integer strings; a value like "500.00" throws here and the rest
            // of the screen is left unfilled.
            payment.setProductId(Integer.parseInt(mItem.getProductID()));
            payment.setDeposit(Integer.parseInt(mItem.getDeposit()));
            strTerms = mItem.getTerms();
            tvTerms.setText(mItem.getTerms());
            tvName.setText(mItem.getFullName());
            tvTitle.setText(mItem.getTitle());
            tvDescription.setText(mItem.getDescription());
            tvModel.setText(mItem.getModel());
            tvLocation.setText(payment.getAddress());
            ivProductImage = findViewById(R.id.ivProductImage);
            payment.setTerms(mItem.getTerms());
            payment.setTitle(mItem.getTitle());
            // The image field is a comma-separated list of names: for "a.jpg,b.jpg,c.jpg" the
            // first name is shown and the counter reads "3 Images"; with one name the counter is
            // hidden.
            String[] images = mItem.getImage().split(",");
            String imageName = images[0];
            if (images.length > 1) {
                tvTotalPic.setText(String.valueOf(images.length) + " Images");
            } else {
                imageCounterLayout.setVisibility(View.GONE);
            }
            // Glide loads the first image from Config.IMAGE_URL, showing a half-size thumbnail
            // first.
            Glide.with(ProductDetailActivity.this).load(Config.IMAGE_URL + imageName).thumbnail(0.5f).into(ivProductImage);

            list.add("Hour");
            list.add("Day");
            list.add("Week");
            list.add("Month");
            // A null hourly price falls back to the daily price for display; an empty one is kept
            // as is.
            list.add(mItem.getHPrice() == null ? mItem.getDPrice() : mItem.getHPrice());
            list.add(mItem.getDPrice());
            list.add(mItem.getWPrice());
            list.add(mItem.getMPrice());
            // list is created once in onCreate and only appended to here, so a second response
            // would add eight more entries.
            rentalAmountAdapter = new RentalAmountAdapter(list, ProductDetailActivity.this);

            // Four columns, one for each rent unit.
            recycler.setLayoutManager(new GridLayoutManager(ProductDetailActivity.this, 4, GridLayoutManager.VERTICAL, false));
            recycler.setAdapter(rentalAmountAdapter);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void addProductResponse() {

    }

    @Override
    public void noItems() {

    }

    @Override
    public void shortlinkResponse(String shortLink) {

    }

    @Override
    public void updateProductResponse() {

    }


    @Override
    public void bookProductResponse(String response) {
        // Any reply other than "BOOK" is ignored.
        if (response.equals("BOOK")) {
            showDialog();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBook:
                showInterstitial();
                // isDateSet becomes true only after a rent period event has arrived and been priced.
                if (isDateSet) {
                    Intent payIntent = new Intent(this, PaymentActivity.class);
                    // The shared Payment goes along as an extra, carrying the rent times and
                    // amount set by onEvent and getAmount.
                    payIntent.putExtra(PAYMENT, payment);
                    startActivity(payIntent);
                } else {
                    Toast.makeText(this, "Please set startdate and enddatez", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.btnCall:
                // ACTION_DIAL opens the dialer with the number filled in and places no call
                // itself.
                String phoneNumber = "+91" + getString(R.string.contact_number);
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null)));
                break;
            case R.id.btnEdit:
                // The edit screen gets the product under the "Product" key and the "Edit" action.
                Intent intent = new Intent(ProductDetailActivity.this, AddProductDetailActivity.class);
                intent.putExtra(PRODUCT, product);
                intent.putExtra("Action", "Edit");
                startActivity(intent);
                break;
            case R.id.ivProductImage:
                // The pictures open once the product has loaded.
                if (product == null) {
                    break;
                }
                Intent imgIntent2 = new Intent(ProductDetailActivity.this, MultipleImageSlideActivity.class);
                imgIntent2.putExtra(IMAGE_NAME, product.getImage());
                startActivity(imgIntent2);
                break;
            // The picker is started without asking for a result; only onEvent updates the period
            // on this screen.
            case R.id.llDate:
                startActivity(new Intent(this, RentPeriodPickerActivity.class));
                break;
            case R.id.tvEndDate:
                startActivity(new Intent(this, RentPeriodPickerActivity.class));
                break;
            case R.id.tvStartDate:
                startActivity(new Intent(this, RentPeriodPickerActivity.class));
                break;
            case R.id.tvTotalPic:
                if (product == null) {
                    break;
                }
                Intent imgIntent = new Intent(ProductDetailActivity.this, MultipleImageSlideActivity.class);
                imgIntent.putExtra(IMAGE_NAME, product.getImage());
                startActivity(imgIntent);
                break;
        }
    }

    private void showInterstitial() {
    }


    /**
     * Returns silently when neither fine nor coarse location is granted; no permission is
     * requested here.
     */
    private void getCurrentLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // The last known location comes back asynchronously and can be null, in which case
        // currentLatitude and currentLongitude stay null.
        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // Got last known location. In some rare situations this can be null.
                        if (location != null) {
                            currentLatitude = String.valueOf(location.getLatitude());
                            currentLongitude = String.valueOf(location.getLongitude());
                        }
                    }
                });
    }

    /**
     * Shows the daily price as the rent amount with the product's deposit; both buttons only close
     * the dialog.
     */
    private void showConfirmationDialog() {

        new AlertDialog.Builder(this)
                .setTitle("Confirm Booking")
                .setMessage("Rent Amount : " + rupeeSymbol + amount + "\nSecurity Deposit : "
                        + rupeeSymbol + product.getDeposit())
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }
    /**
     * ShowDialog gets the daily price, deposit, renter phone and name. Cancel closes it, call
     * dials the given number, and submit returns to MainActivity and finishes this screen.
     */
    private void showDialog() {
        showDialog = new ShowDialog(this, amount, product.getDeposit(), product.getMobileNumber(), product.getFullName(), new ShowDialog.ShowDialogClickListener() {
            @Override
            public void onCancel() {
                showDialog.dismiss();
            }

            @Override
            public void onCall(String mobileNumber) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", mobileNumber, null)));
            }

            @Override
            public void onMessage() {

            }

            @Override
            public void onSubmit() {
                showDialog.dismiss();
                Intent intent = new Intent(ProductDetailActivity.this, MainActivity.class);
                startActivity(intent);
                finish();

            }
        });
        showDialog.show();
        // Applied after show, so back presses and outside taps cannot dismiss the dialog; only its
        // own buttons do.
        showDialog.setCancelable(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow simply finishes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Does nothing if any argument is null. Dates and times are joined and parsed as "yyyy-MM-dd
     * HH:mm"; a parse failure is printed and nothing changes.
     */
    public void getAmount(String inDate, String inTime, String outDate, String outTime) {
        if (inDate != null && inTime != null && outDate != null && outTime != null) {
            String fromDate = inDate + " " + inTime;
            String toDate = outDate + " " + outTime;
            int firstPrice = 0, secondPrice = 0, thirdPrice = 0;
            int totalAmount = 0;
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date rentInDate = null;
            Date rentOutDate = null;
            try {
                rentInDate = dateFormat.parse(fromDate);
                rentOutDate = dateFormat.parse(toDate);

                // Joda DateTime uses the default time zone, so each gap below is measured in local
                // calendar units.
                DateTime startTime = new DateTime(rentInDate);
                DateTime endTime = new DateTime(rentOutDate);

                // An end at or before the start leaves the shown total and the payment amount as
                // they were, and the period is not booked.
                if (startTime.isBefore(endTime)) {
                    // Whole months are billed at the monthly price; without one they count as
                    // weeks, days and hours.
                    int monthPrice = price(product.getMPrice());
                    // The period is split greedily: whole months, then whole weeks, days and hours
                    // of what is left. hoursBetween counts whole hours only, so 2 hours 50 minutes
                    // left over gives vhour 2 and the 50 minutes are not billed.
                    int vmonth = monthPrice == 0 ? 0 : Months.monthsBetween(startTime, endTime).getMonths();
                    DateTime afterAddingMonth = startTime.plusMonths(vmonth);
                    int vweek = Weeks.weeksBetween(afterAddingMonth, endTime).getWeeks();
                    DateTime afterAddingWeek = afterAddingMonth.plusWeeks(vweek);
                    int vday = Days.daysBetween(afterAddingWeek, endTime).getDays();
                    DateTime afterAddingDay = afterAddingWeek.plusDays(vday);
                    int vhour = Hours.hoursBetween(afterAddingDay, endTime).getHours();

                    // A missing price counts as 0, that is, not offered. A non-numeric price throws
                    // NumberFormatException, which the catch below does not cover, and leaves the
                    // period unpriced.
                    int weekPrice = price(product.getWPrice());
                    int dayPrice = price(product.getDPrice());
                    int hourPrice = price(product.getHPrice());
                    // Only hourly rate offered: everything is turned into hours. 1 week 1 day 2
                    // hours at 10 an hour gives vday 8, vhour 194, total 1940.
                    if (dayPrice == 0 && weekPrice == 0) {
                        vday = vweek * 7 + vday;
                        vhour = vday * 24 + vhour;
                        firstPrice = 0;
                        secondPrice = 0;
                        thirdPrice = hourPrice * vhour;
                    } else if (hourPrice == 0 && weekPrice == 0) {
                        vday = vweek * 7 + vday;
                        int plusDay = (vhour > 0) ? 1 : 0;
                        firstPrice = 0;
                        secondPrice = dayPrice * (vday + plusDay);
                        thirdPrice = 0;
                    } else if (hourPrice == 0 && dayPrice == 0) {
                        int plusWeek = (vday > 0) ? 1 : 0;
                        firstPrice = weekPrice * (vweek + plusWeek);
                        secondPrice = 0;
                        thirdPrice = 0;
                    } else {
                        if (hourPrice != 0) {
                            firstPrice = hourPrice * vhour;
                        } else if (!inTime.equals(outTime) || vday < 1) {
                            firstPrice = dayPrice;
                        }

                        // The hour part never costs more than one day: 12 hours at 10 is 120,
                        // capped to 100 when a day costs 100.
                        if (firstPrice > dayPrice && dayPrice != 0) {
                            firstPrice = dayPrice;
                        }
                        if (dayPrice != 0) {
                            secondPrice = dayPrice * vday;
                        } else if (inTime.equals(outTime) && vweek >= 1 && vday < 1) {
                            secondPrice = dayPrice * vday;
                        } else {
                            // With no daily rate, the leftover days are billed as one week.
                            secondPrice = weekPrice;
                        }
                        // Days costing more than a week are billed as one week, and the hour part
                        // is then dropped.
                        if (secondPrice > weekPrice && weekPrice != 0) {
                            secondPrice = weekPrice;
                            firstPrice = 0;
                        }
                        if (weekPrice != 0) {
                            thirdPrice = weekPrice * vweek;
                        }
                    }
                    // Months are added here for every branch, at the monthly rate.
                    totalAmount = monthPrice * vmonth + firstPrice + secondPrice + thirdPrice;
                    tvAmount.setText("Total : " + getResources().getString(R.string.rupee_symbol) + " " + String.valueOf(totalAmount));
                    payment.setAmount(totalAmount);
                    isDateSet = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both price as 0.
     */
    private int price(String value) {
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }

    /**
     * Runs on the main thread for each Product posted to the default EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Product products) {
        // Set again only once getAmount has priced the period.
        isDateSet = false;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // Both times are parsed first; if either fails, the exception is swallowed before
            // getAmount runs and the earlier period, amount and dates all stay as they were.
            Date rentInDate = dateFormat.parse(products.getRentInDate() + " " + products.getRentInTime());
            Date rentOutDate = dateFormat.parse(products.getRentOutDate() + " " + products.getRentOutTime());
            // Called before the times are stored; the times are stored and shown even when
            // getAmount does not price the period.
            getAmount(products.getRentInDate(), products.getRentInTime(), products.getRentOutDate(), products.getRentOutTime());

            // Displays in the default locale, such as "05-Mar-2024 14:30".
            DateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm");
            payment.setRentInDateTime(rentInDate);
            payment.setRentOutDateTime(rentOutDate);
            tvStartDate.setText(simpleDateFormat.format(rentInDate));
            tvEndDate.setText(simpleDateFormat.format(rentOutDate));
        } catch (Exception e) {

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return, so the check keeps it to one registration. The
        // registration lasts until onDestroy, so events still arrive while another screen, such as
        // the period picker, covers this one.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Log.d(TAG, "onActivityResult: requestCode: " + requestCode);
        Log.d(TAG, "onActivityResult: resultCode: " + resultCode);
        if (data != null) {
            Log.d(TAG, "onActivityResult: data: " + data.getStringExtra("response"));
            if (data.getStringExtra("response").toLowerCase().contains("SUCCESS".toLowerCase())) {
                Toast.makeText(this, "Payment Successful", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Payment Failed", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Geocoder is asked for at most one English result, and the call blocks the calling thread.
     */
    private void getAddressFromLocation(double lat, double lng) {
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(this, Locale.ENGLISH);

        try {
            addresses = geocoder.getFromLocation(lat, lng, 1);
            if (addresses.size() > 0) {
                Address place = addresses.get(0);
                // Parts are joined with spaces; a part the result lacks appears as "null" in the
                // text.
                pickupAddress = place.getThoroughfare() + " " + place.getLocality() + " " + place.getCountryName();
                payment.setAddress(pickupAddress);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
