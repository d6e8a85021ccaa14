package com.mapbox.mapboxsdk.location;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.MapboxMap;

/** Stand-in for Mapbox's location component options: the context and the loaded style. */
public class LocationComponentActivationOptions {
    public final Context context;
    public final MapboxMap.Style style;

    private LocationComponentActivationOptions(Context context, MapboxMap.Style style) {
        this.context = context;
        this.style = style;
    }

    public static Builder builder(Context context, MapboxMap.Style style) {
        return new Builder(context, style);
    }

    public static class Builder {
        private final Context context;
        private final MapboxMap.Style style;

        Builder(Context context, MapboxMap.Style style) {
            this.context = context;
            this.style = style;
        }

        public LocationComponentActivationOptions build() {
            return new LocationComponentActivationOptions(context, style);
        }
    }
}
