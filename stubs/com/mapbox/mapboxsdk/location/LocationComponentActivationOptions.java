package com.mapbox.mapboxsdk.location;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.MapboxMap;

/** Stand-in for Mapbox's location component options: there is no location to show here. */
public class LocationComponentActivationOptions {
    public static Builder builder(Context context, MapboxMap.Style style) {
        return new Builder();
    }

    public static class Builder {
        public LocationComponentActivationOptions build() {
            return new LocationComponentActivationOptions();
        }
    }
}
