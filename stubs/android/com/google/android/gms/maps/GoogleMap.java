// Stand-in for Google Play services' GoogleMap: keeps markers and camera and has its fragment redraw them.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final SupportMapFragment fragment;
    private final List<Marker> markers = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom;
    private OnMapClickListener onMapClickListener;

    GoogleMap(SupportMapFragment fragment) {
        this.fragment = fragment;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getTitle(), options.getPosition(), new Runnable() {
            @Override
            public void run() {
                fragment.render();
            }
        });
        markers.add(marker);
        fragment.render();
        return marker;
    }

    /**
     * Sets the camera at once, with no animation as Play services gives, and redraws.
     */
    public void animateCamera(CameraUpdate update) {
        target = update.target;
        zoom = update.zoom;
        fragment.render();
    }

    String describe() {
        StringBuilder text = new StringBuilder();
        for (Marker marker : markers) {
            text.append(marker).append('\n');
        }
        return text.append("Camera ").append(target.latitude).append(", ").append(target.longitude)
                .append(" zoom ").append(zoom).toString();
    }
}
