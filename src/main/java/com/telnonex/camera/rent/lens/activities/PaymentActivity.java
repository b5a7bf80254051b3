/*
 * Shows the fare summary for a rental passed in through the launching Intent and records bookings
 * through ProductPresenter. onCreate binds views, builds and connects a location client, fills the
 * summary from the Payment extra and at once sends a booking with status "P". Later bookings send
 * "B", either from the confirmation dialog's Ok button or from onActivityResult. When the
 * presenter reports a booking response, a ShowDialog opens with call, message and dismiss actions.
 * Banner and interstitial ads load on creation, and the interstitial is shown on submit if ready.
 */
package com.telnonex.camera.rent.lens.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.telnonex.camera.rent.lens.R;
import com.telnonex.camera.rent.lens.model.Payment;
import com.telnonex.camera.rent.lens.model.Product;
import com.telnonex.camera.rent.lens.model.ShowDialog;
import com.telnonex.camera.rent.lens.presenter.ProductPresenter;
import com.telnonex.camera.rent.lens.utility.Config;
import com.telnonex.camera.rent.lens.utility.SharedPrefService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class PaymentActivity extends AppCompatActivity implements ProductPresenter.ProductPresenterListner, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {
    Toolbar toolbar;

    String rupeeSymbol;
    /**
     * Pattern for the on-screen rental start and end; DATE_FORMAT_DB is the pattern for the
     * strings sent to bookProduct.
     */
    private String DATE_FORMAT_DISPLAY = "dd MMM yyyy HH:mm";
    private String DATE_FORMAT_DB = "yyyy-MM-dd HH:mm:ss";
    ImageView ivProductImage;
    /**
     * Read from the Intent in initClick and shared by every booking call, the summary views and
     * both dialogs, so initClick must run before any of them.
     */
    Payment payment;
    ProductPresenter productPresenter;
    private String PAYMENT = "payment";
    TextView tvTitle, tvStartDate, tvEndDate, tvFare, tvDeposit, tvTotalFare, btnSubmit;
    ImageView ivZoom;
    TextView tvTerms;
    private String TAG = "MainActivity";
    String payeeAddress = "payee@upi.example";
    String payeeName = "RENT CAMERA";
    String transactionNote = "RENT CAMERA";
    /**
     * Fixed amount string sent as the last argument of every bookProduct call and as the am
     * parameter of the UPI link, whatever payment's amount or deposit are.
     */
    String paidamount = "1";
    String currencyUnit = "INR";

    ShowDialog showDialog;
    /*for fetching latitude,longitude*/
    private double latitude = 0.0;
    private double longitude = 0.0;
    Button btnSupport;
    private GoogleMap mMap;
    SupportMapFragment mapFragment;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code for the location-settings resolution started in buildGoogleApiClient; its
     * result also arrives in onActivityResult.
     */
    private static final int REQUEST_CHECK_SETTINGS = 2000;
    private Location mLastLocation;
    private static final String ADDRESS = "address";
    private RewardedVideoAd mRewardedVideoAd;
    private AdView mAdView;
    private InterstitialAd interstitial;
    LatLng latLng;
    Marker marker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        // init must come before initClick and setupToolbar, which use the bound views;
        // buildGoogleApiClient must come before getLocation, which reads mGoogleApiClient.
        init();
        buildGoogleApiClient();
        setupToolbar("Fare Details");
        initClick();
        getLocation();
        MobileAds.initialize(this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        // The same request object loads both the banner and the interstitial.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        interstitial = new InterstitialAd(this);

        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitial.loadAd(adRequest);
    }


    public void init() {
        rupeeSymbol = getResources().getString(R.string.rupee_symbol);
        tvTitle = findViewById(R.id.tvTitle);
        tvStartDate = findViewById(R.id.tvStartDate);
        tvTerms = findViewById(R.id.tvTerms);
        tvEndDate = findViewById(R.id.tvEndDate);
        toolbar = findViewById(R.id.toolbar);
        tvFare = findViewById(R.id.tvFare);
        tvDeposit = findViewById(R.id.tvDeposit);
        tvTotalFare = findViewById(R.id.tvTotalFare);
        btnSubmit = findViewById(R.id.btnSubmit);
        ivProductImage = findViewById(R.id.ivProductImage);
        btnSupport = findViewById(R.id.btnSupport);

    }

    public void initClick() {
        productPresenter = new ProductPresenter(this, this);
        // The "payment" extra must be present and hold a Payment; otherwise payment stays null and
        // the next line throws.
        payment = (Payment) getIntent().getSerializableExtra(PAYMENT);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_DISPLAY);
        tvStartDate.setText(simpleDateFormat.format(payment.getRentInDateTime()));
        tvEndDate.setText(simpleDateFormat.format(payment.getRentOutDateTime()));
        tvFare.setText(String.format("%s%s", rupeeSymbol, String.valueOf(payment.getAmount())));
        tvDeposit.setText(String.format("%s%s", rupeeSymbol, String.valueOf(payment.getDeposit())));
        tvTitle.setText(payment.getTitle());
        // The deposit is added to the amount before String.valueOf, so this is a numeric sum, not
        // a string join: amount 500 and deposit 2000 display as the rupee symbol followed by 2500
        // (with a decimal part if the getters return floating values).
        tvTotalFare.setText(String.format("%s%s", rupeeSymbol, String.valueOf(payment.getAmount() + payment.getDeposit())));
        btnSubmit.setOnClickListener(this);
        // getImage holds comma-separated names; only the first one is loaded, prefixed with
        // Config.IMAGE_URL, with a half-size thumbnail shown while it loads.
        String[] image = payment.getImage().split(",");
        Glide.with(this).load(Config.IMAGE_URL + image[0]).thumbnail(0.5f).into(ivProductImage);
        btnSupport.setOnClickListener(this);
        // Sends a booking with status "P" on every creation of this screen, before the user has
        // confirmed; both dates are reformatted with DATE_FORMAT_DB.
        productPresenter.bookProduct(SharedPrefService.getInstance().getString("UserID"), String.valueOf(payment.getProductId()), String.valueOf(payment.getAmount()), String.valueOf(payment.getDeposit()), "P", true, new SimpleDateFormat(DATE_FORMAT_DB).format(payment.getRentInDateTime()), new SimpleDateFormat(DATE_FORMAT_DB).format(payment.getRentOutDateTime()),paidamount);

    }

    private void setupToolbar(String name) {
        TextView title = findViewById(R.id.title);
        title.setText(name);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // requestCode is not examined, so any result reaching here, including one from the
        // location-settings resolution, takes the same branches.
        super.onActivityResult(requestCode, resultCode, data);

        try {

            System.out.print(requestCode);
            System.out.print(resultCode);
            Log.e("UPI RESULT DATA-->", "" + data);

            // Both branches send the same "B" booking. A result of RESULT_OK books; so does any
            // result that carries data, or a result code of 0 (RESULT_CANCELED) even with null
            // data. Any other code with null data does nothing.
            if (resultCode == RESULT_OK) {

                productPresenter.bookProduct(SharedPrefService.getInstance().getString("UserID"), String.valueOf(payment.getProductId()), String.valueOf(payment.getAmount()), String.valueOf(payment.getDeposit()), "B", true, new SimpleDateFormat(DATE_FORMAT_DB).format(payment.getRentInDateTime()), new SimpleDateFormat(DATE_FORMAT_DB).format(payment.getRentOutDateTime()),paidamount);

            } else if (data != null || resultCode == 0) {


                productPresenter.bookProduct(SharedPrefService.getInstance().getString("UserID"), String.valueOf(payment.getProductId()), String.valueOf(payment.getAmount()), String.valueOf(payment.getDeposit()), "B", true, new SimpleDateFormat(DATE_FORMAT_DB).format(payment.getRentInDateTime()), new SimpleDateFormat(DATE_FORMAT_DB).format(payment.getRentOutDateTime()),paidamount);

            }
        } catch (Exception e) {
            e.getMessage();

        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void getProductResponse(ArrayList<Product> products) {

    }

    @Override
    public void addProductResponse() {

    }

    @Override
    public void updateProductResponse() {

    }

    @Override
    public void bookProductResponse(String response) {
        // Each presenter booking response, whether for "P" or "B", builds and shows a fresh dialog
        // and replaces the showDialog reference.
        showDialog();

    }

    private void showDialog() {
        // The listener methods use the showDialog field, so it is assigned before any callback can
        // run.
        showDialog = new ShowDialog(this, String.valueOf(payment.getAmount()), String.valueOf(payment.getDeposit()), payment.getRenterMobileNumber(), payment.getRenterFullName(), new ShowDialog.ShowDialogClickListener() {
            @Override
            public void onCancel() {
                showDialog.dismiss();
            }

            @Override
            public void onCall(String value) {
                String number = payment.getRenterMobileNumber();
                // ACTION_DIAL opens the dialer with the renter's number filled in but does not
                // place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
                startActivity(intent);
            }

            @Override
            public void onSubmit() {
                showDialog.dismiss();
            }

            @Override
            public void onMessage() {
                openWhatsApp();
            }
        });
        showDialog.show();
        // After this, back presses and outside touches do not close the dialog; only onCancel and
        // onSubmit dismiss it.
        showDialog.setCancelable(false);
    }

    @Override
    public void noItems() {

    }

    @Override
    public void shortlinkResponse(String response) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:

                // The listener shows the interstitial if it finishes loading after this tap; it is
                // set again on each submit tap.
                interstitial.setAdListener(new AdListener() {

                    public void onAdLoaded() {
                        displayInterstitial();
                    }
                });
                // An ad that loaded before this tap gets no further onAdLoaded.
                displayInterstitial();
                // The confirmation dialog opens whether or not an interstitial was shown.
                showConfirmationDialog();
                break;
            case R.id.btnSupport:
                openWhatsApp();
                break;
        }

    }

    private void openWhatsApp() {
        // Plain-text share that opens a chat with a fixed number; the jid extra carries the number
        // in that app's own address form.
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT, "Hi ");
        i.putExtra("jid", "910000000000" + "@s.whatsapp.net"); //phone number without "+" prefix
        // With setPackage, startActivity throws ActivityNotFoundException when that package is not
        // installed, and nothing here catches it.
        i.setPackage("com.whatsapp");
        startActivity(i);

    }

    @SuppressLint("RestrictedApi")
    public void UPI() {

        // Seconds since the epoch plus the suffix "UPI" serve as both transaction id and
        // reference: 12345678 ms gives 12345, so ts is "12345UPI".
        Long tsLong = System.currentTimeMillis() / 1000;
        String ts = tsLong.toString() + "UPI";

        Log.e("TR Reference ID==>", "" + ts);

        // The deep link carries the payee address, a fixed payee name and note, paidamount as the
        // amount and INR as the currency; ts also appears in the url parameter.
        Uri uri = Uri.parse("upi://pay?pa=" + payeeAddress + "&pn=RentCamera&mc=&tid=" + ts + "&tr=" + ts
                + "&tn=Pay%20to%20RentCamera&am=" + paidamount + "&mam=null&cu=INR&url=https://merchant.example/orderid="
                + ts);

        Intent upiPayIntent = new Intent();
        upiPayIntent.setAction(Intent.ACTION_VIEW);
        upiPayIntent.setData(uri);

        Intent chooser = Intent.createChooser(upiPayIntent, "Pay with...");

        // The startActivityForResult overload that takes an options Bundle exists only from API
        // 16; the result returns to onActivityResult with request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            startActivityForResult(chooser, 1, null);
        }
    }


    private void getLocation() {
        try {
            // Called from onCreate right after connect() and again once the settings check
            // succeeds; only the later call can find a connected client.
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (mLastLocation != null) {
                latitude = mLastLocation.getLatitude();
                longitude = mLastLocation.getLongitude();
            } else {
                // With no fix, the last stored coordinates are used, widened from float; 0 stands
                // in when nothing is stored.
                latitude = SharedPrefService.getInstance().getFloat("Latitude", 0f);
                longitude = SharedPrefService.getInstance().getFloat("Longitude", 0f);

            }
        } catch (SecurityException | IllegalStateException e) {
            // IllegalStateException: the client is not connected yet.
            e.printStackTrace();
        }
    }

    protected synchronized void buildGoogleApiClient() {
        // connect() is asynchronous, and onConnected does nothing, so location reads rely on the
        // settings callback below.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
        // This request only feeds the settings check; no location updates are requested with it.
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient,
                        builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();

                // SUCCESS reads the location; RESOLUTION_REQUIRED asks the user to change
                // settings; SETTINGS_CHANGE_UNAVAILABLE and any other code leave latitude and
                // longitude as they are.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        getLocation();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Shows the system dialog for enabling location; its outcome comes
                            // back under REQUEST_CHECK_SETTINGS.
                            status.startResolutionForResult(PaymentActivity.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {

                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        break;
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Releases the client connected in buildGoogleApiClient when the activity is destroyed.
        mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    private void showConfirmationDialog() {
        // Shows the rent and deposit separately, not their total; only Ok sends the booking, and
        // Cancel just closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("Confirm Booking")
                .setMessage("Rent Amount : " + rupeeSymbol + String.valueOf(payment.getAmount()) + "\nSecurity Deposit : " + rupeeSymbol + String.valueOf(payment.getDeposit()))
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        // Same call as the one in initClick, but with status "B".
                        productPresenter.bookProduct(SharedPrefService.getInstance().getString("UserID"), String.valueOf(payment.getProductId()), String.valueOf(payment.getAmount()), String.valueOf(payment.getDeposit()), "B", true, new SimpleDateFormat(DATE_FORMAT_DB).format(payment.getRentInDateTime()), new SimpleDateFormat(DATE_FORMAT_DB).format(payment.getRentOutDateTime()),paidamount);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void displayInterstitial() {
        // show() is called only once the ad has loaded; otherwise the call does nothing and the
        // AdListener may show the ad later.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

}
