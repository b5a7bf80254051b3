/*
 * Lists renters near a given location as a horizontal strip of cards and marks them on a Google
 * map. init sends the intent's Latitude and Longitude to NearByPresenter, choosing the last
 * argument by whether ProductID is "N". getNearByRenterResponse fills the card strip, copies each
 * product that has a latitude into productsList, and asks for the map a second later. onMapReady
 * turns productsList into markers kept in list, and the strip's scroll listener moves the camera
 * to the marker whose index matches the first visible card. ProductID must be present in the
 * intent, since init and onMapReady both call equals on it.
 */
package com.telnonex.camera.rent.lens.activities;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnonex.camera.rent.lens.R;
import com.telnonex.camera.rent.lens.adapter.NearItemAdapter;
import com.telnonex.camera.rent.lens.model.Product;
import com.telnonex.camera.rent.lens.presenter.NearByPresenter;
import com.telnonex.camera.rent.lens.utility.SharedPrefService;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NearByRenterActivity extends AppCompatActivity implements OnMapReadyCallback,GoogleMap.OnMapClickListener,
        NearByPresenter.NearByPresenterListner, View.OnClickListener{
    private String longitude;
    private String latitude;
    /**
     * Options of every marker placed, in productsList order but without entries at latitude 0;
     * scroll handling looks markers up here by index.
     */
    private List<MarkerOptions> list = new ArrayList<>();
    Toolbar toolbar;
    private GoogleMap mMap;
    private String currentLatitude, currentLongitude;
    private String rupeeSymbol;
    /**
     * Copies of the renters that had a latitude, with the title replaced by the mobile number;
     * filled by the response and read by onMapReady.
     */
    private List<Product> productsList = new ArrayList<>();
    private NearByPresenter nearByPresenter;
    SupportMapFragment mapFragment;
    RecyclerView rv_related_item;
    NearItemAdapter nearItemAdapter;
    LatLng latLng;
    Marker marker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_by_renter);
        init();
        setupToolbar("Nearby Renter");
    }

    private void setupToolbar(String title) {
        TextView tvTitle = findViewById(R.id.title);
        tvTitle.setText(title);
        // Uses the toolbar field set in init, which is why onCreate calls init first.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void init() {
        toolbar = findViewById(R.id.toolbar);
        rv_related_item = findViewById(R.id.rv_related_item);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.frMap);
        nearByPresenter = new NearByPresenter(this, this);


        // The flag is the inverse of the ProductID test: any ProductID other than "N" sends "N",
        // and "N" sends "Y".
        if (!getIntent().getStringExtra("ProductID").equals("N")) {

            nearByPresenter.getNearByRenter(getIntent().getStringExtra("Latitude"), getIntent().getStringExtra("Longitude"), "N");

        } else {

            nearByPresenter.getNearByRenter(getIntent().getStringExtra("Latitude"), getIntent().getStringExtra("Longitude"), "Y");

        }

    }

    public void callMap() {
        // onMapReady is called back once the map has loaded, so markers wait for both the response
        // and the map.
        mapFragment.getMapAsync(NearByRenterActivity.this);
    }


    @Override
    public void onMapClick(LatLng latLng) {

        if (currentLatitude == null) {
            // Reads the saved position with 0 as the default, so when nothing is saved the strings
            // become "0.0".
            currentLatitude = String.valueOf(SharedPrefService.getInstance().getFloat("Latitude", 0));
            currentLongitude = String.valueOf(SharedPrefService.getInstance().getFloat("Longitude", 0));
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnMapClickListener(this);

        currentLatitude = String.valueOf(SharedPrefService.getInstance().getFloat("Latitude", 0));
        currentLongitude = String.valueOf(SharedPrefService.getInstance().getFloat("Longitude", 0));
        for (int i = 0; i < productsList.size(); i++) {
            // Entries at exactly latitude 0.0 get no marker. Latitude strings must parse as
            // numbers, while null ones were already left out when productsList was built.
            if (Double.parseDouble(productsList.get(i).getLatitude()) != 0.0) {
                latLng = new LatLng(Double.parseDouble(productsList.get(i).getLatitude()), Double.parseDouble(productsList.get(i).getLongitude()));
                MarkerOptions markerOptions;

                // With ProductID "N" the markers carry no title; otherwise the title is the
                // renter's mobile number copied into productsList.
                if (getIntent().getStringExtra("ProductID").equals("N")) {

                    markerOptions = new MarkerOptions().position(latLng).title("");

                } else {

                    markerOptions = new MarkerOptions().position(latLng).title(productsList.get(i).getTitle());

                }


                list.add(markerOptions);

                mMap.addMarker(markerOptions);
            }
        }
        // The map opens centred on the first added marker at zoom 13, if there is one.
        if (!list.isEmpty()) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(list.get(0).getPosition(), 13));
        }

    }

    @Override
    public void getNearByRenterResponse(ArrayList<Product> products) {

        // The adapter gets every product as received, before the latitude filter below, together
        // with the ProductID extra.
        nearItemAdapter = new NearItemAdapter(products, this, getIntent().getStringExtra("ProductID"));
        rv_related_item.setHasFixedSize(true);
        rv_related_item.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_related_item.setAdapter(nearItemAdapter);

        rv_related_item.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The camera moves only once scrolling settles, not on every frame of a fling, and
                // only to a card with a marker. Markers are added once the map is there, so a
                // scroll before that moves nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int currentItem = getCurrentItem();
                    if (currentItem < list.size()) {
                        // Zooms to 15, closer than the opening zoom of 13; when card 1 is the
                        // first visible card, the camera goes to the marker at index 1.
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(list.get(currentItem).getPosition(), 15));
                    }
                }
            }
        });


        nearItemAdapter.setListener(new NearItemAdapter.RelatedItemAdapterListener() {
            @Override
            public void openProductDetails(String productId) {

                Intent intent = new Intent(NearByRenterActivity.this, ProductDetailActivity.class);
                intent.putExtra("productID", productId);
                startActivity(intent);
                // Finishing takes this screen off the back stack, so going back from the details
                // does not return here.
                finish();

            }

            @Override
            public void nearByRenter(int position) {

            }

            @Override
            public void onCall(String mobileNumber) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent iCall = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", mobileNumber, null));
                startActivity(iCall);
            }
        });


        for (Product product : products) {
            // Only products with a latitude are copied. Each copy keeps just the position and the
            // phone number, turned into a string and used as the title.
            if (product.getLatitude() != null) {

                Product renter = new Product();

                renter.setTitle(product.getMobileNumber() + "");

                renter.setLatitude(product.getLatitude());
                renter.setLongitude(product.getLongitude());


                productsList.add(renter);
            }

        }


        if (SharedPrefService.getInstance().getString("Tutorial", "Y").equals("Y") && "N".equals(getIntent().getStringExtra("NearBy"))) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {


                }
            }, 2000);

        }

        // Give the list time to lay out before the map is requested
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // productsList is filled above before this runs, so onMapReady sees every copied
                // renter.
                callMap();
            }
        }, 1000);

    }

    private String getAddressFromLocation(double latitude, double longitude) {

        Address address;

        Geocoder geocoder = new Geocoder(this, Locale.ENGLISH);

        StringBuilder result = new StringBuilder();

        try {

            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

            if (addresses.size() > 0) {

                address = addresses.get(0);

                result.append(address.getThoroughfare()).append(" ").append(address.getLocality()).append(" ").append(address.getCountryName());

            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return result.toString();
    }

    @Override
    public void onClick(View view) {

    }

    private int getCurrentItem() {
        // Returns the first card that is even partly on screen; the cast holds because the
        // response handler installs a LinearLayoutManager.
        return ((LinearLayoutManager) rv_related_item.getLayoutManager()).findFirstVisibleItemPosition();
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


}
