package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/** Stand-in for Mapbox's map view: draws no map, only a plain background, and hands out its map at once. */
public class MapView extends FrameLayout {
    public interface OnMapReadyCallback {
        void onMapReady(MapboxMap map);
    }

    private final MapboxMap map = new MapboxMap();

    public MapView(Context context) {
        super(context);
        setBackgroundColor(0xFFCFE3C3);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }
}
