/*
 * Lets the user choose a point on a Google map and reports it through EventBus. Once the map is
 * ready, it starts at the last known device location when permission allows, and otherwise at the
 * coordinates stored in SharedPrefService. Either start point goes through the same onMapClick
 * path as a tap. Every click moves the single marker and reverse-geocodes the point into the
 * address field. Confirm posts the marker's position with that text and closes the screen.
 */
package com.telnonex.camera.rent.lens.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.telnonex.camera.rent.lens.R;
import com.telnonex.camera.rent.lens.utility.Constants;
import com.telnonex.camera.rent.lens.utility.LocationEvent;
import com.telnonex.camera.rent.lens.utility.SharedPrefService;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Picks a product's location: a tap on the map moves the marker, and Confirm posts the marker's
 * address and coordinates as a LocationEvent.
 */
public class MapActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMapClickListener, View.OnClickListener {

    private Toolbar toolbar;
    private SupportMapFragment mapFragment;
    private TextView tvAddress;
    private Button btnConfirm;
    /**
     * Set in onMapReady; taps and the start point reach onMapClick only after that.
     */
    private GoogleMap mMap;
    /**
     * Created by the first onMapClick and moved after that, so the map holds one marker; null
     * means nothing has been placed yet.
     */
    private Marker marker;
    /**
     * Address text for the marker's current position, updated together with the marker, so Confirm
     * sends matching text and coordinates.
     */
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        init();
        setupToolbar("Pick Location");
        btnConfirm.setOnClickListener(this);
        mapFragment.getMapAsync(this);
    }

    private void setupToolbar(String title) {
        ((TextView) findViewById(R.id.title)).setText(title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void init() {
        toolbar = findViewById(R.id.toolbar);
        tvAddress = findViewById(R.id.tvAddress);
        btnConfirm = findViewById(R.id.btnConfirm);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnMapClickListener(this);
        SharedPrefService sharedPrefService = SharedPrefService.getInstance();
        // Fallback start point; with nothing stored it is 0, 0.
        final LatLng stored = new LatLng(sharedPrefService.getFloat(Constants.LATITUDE, 0), sharedPrefService.getFloat(Constants.LONGITUDE, 0));
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showStart(stored);
            return;
        }
        LocationServices.getFusedLocationProviderClient(this).getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (isDestroyed()) return;
                        // A null last location falls back to the stored point.
                        showStart(location != null ? new LatLng(location.getLatitude(), location.getLongitude()) : stored);
                    }
                });
    }

    private void showStart(LatLng latLng) {
        // Going through onMapClick places the marker and fills the address just as a tap does,
        // before the camera zooms to level 15.
        onMapClick(latLng);
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (marker == null) {
            marker = mMap.addMarker(new MarkerOptions().position(latLng).title(""));
        } else {
            marker.setPosition(latLng);
        }
        address = getAddressFromLocation(latLng.latitude, latLng.longitude);
        tvAddress.setText(address);
    }

    private String getAddressFromLocation(double latitude, double longitude) {
        // Asks for at most one English-language result; getFromLocation blocks the calling thread,
        // which here is the main thread.
        Geocoder geocoder = new Geocoder(this, Locale.ENGLISH);
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            // With no result or no first address line, the method falls through to coordinates;
            // for example, 12.5, 77.25 gives the text "12.5, 77.25".
            if (addresses != null && addresses.size() > 0 && addresses.get(0).getAddressLine(0) != null) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            // An I/O failure of the geocoder also falls through to the coordinate text.
            e.printStackTrace();
        }
        // Without an address the coordinates stand for the place.
        return latitude + ", " + longitude;
    }

    @Override
    public void onClick(View view) {
        // Nothing is picked until the map has placed the marker.
        if (marker == null) {
            return;
        }
        LatLng position = marker.getPosition();
        // The coordinates are sent as strings of the marker's doubles, at full precision unlike
        // the stored floats.
        EventBus.getDefault().post(new LocationEvent(address, String.valueOf(position.latitude), String.valueOf(position.longitude)));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the screen without posting any event.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
