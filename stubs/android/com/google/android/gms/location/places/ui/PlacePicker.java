// Stand-in for Google Play services' PlacePicker: nothing starts the picker here, so there is no place to read.
package com.google.android.gms.location.places.ui;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.places.Place;

public final class PlacePicker {
    private PlacePicker() {
    }

    public static Place getPlace(Context context, Intent intent) {
        return null;
    }
}
