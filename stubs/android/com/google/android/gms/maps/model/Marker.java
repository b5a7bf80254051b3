// Stand-in for Google Play services' Marker: a title and position; toString is its line on the stand-in map.
package com.google.android.gms.maps.model;

public final class Marker {
    private final String title;
    private LatLng position;
    private final Runnable onChange;

    public Marker(String title, LatLng position, Runnable onChange) {
        this.title = title;
        this.position = position;
        this.onChange = onChange;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        onChange.run();
    }

    public LatLng getPosition() {
        return position;
    }

    @Override
    public String toString() {
        return "Marker " + title + " at " + position.latitude + ", " + position.longitude;
    }
}
