/*
 * Carries a picked place's address, latitude and longitude in final fields. The coordinates stay
 * as the strings they were given as, so anyone who needs numbers must parse them.
 */
package com.telnonex.camera.rent.lens.utility;

/**
 * Posted on EventBus by MapActivity with the picked place.
 */
public class LocationEvent {
    private final String address;
    private final String latitude;
    private final String longitude;

    public LocationEvent(String address, String latitude, String longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
