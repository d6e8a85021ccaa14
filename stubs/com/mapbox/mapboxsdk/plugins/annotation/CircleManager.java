package com.mapbox.mapboxsdk.plugins.annotation;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

/** Stand-in for Mapbox's circle annotation manager: draws nothing. */
public class CircleManager {
    public CircleManager(MapView mapView, MapboxMap map, MapboxMap.Style style) {
    }

    public void onDestroy() {
    }
}
