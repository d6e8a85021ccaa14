/*
 * Keeps the UI settings and the last style URI; setStyle calls the callback at once, while Mapbox
 * calls it only after the style has loaded asynchronously.
 */
package com.mapbox.mapboxsdk.maps;

import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;

/** Stand-in for Mapbox's map: keeps its settings, and the style URL it was given. */
public class MapboxMap {
    public static class Style {
        public interface OnStyleLoaded {
            void onStyleLoaded(Style style);
        }

        private final String uri;

        Style(String uri) {
            this.uri = uri;
        }

        public String getUri() {
            return uri;
        }
    }

    public static class UiSettings {
        private boolean compassEnabled = true, logoEnabled = true, rotateGesturesEnabled = true, disableRotateWhenScaling;

        public boolean isCompassEnabled() { return compassEnabled; }
        public void setCompassEnabled(boolean enabled) { compassEnabled = enabled; }
        public boolean isLogoEnabled() { return logoEnabled; }
        public void setLogoEnabled(boolean enabled) { logoEnabled = enabled; }
        public boolean isRotateGesturesEnabled() { return rotateGesturesEnabled; }
        public void setRotateGesturesEnabled(boolean enabled) { rotateGesturesEnabled = enabled; }
        public boolean isDisableRotateWhenScaling() { return disableRotateWhenScaling; }
        public void setDisableRotateWhenScaling(boolean disable) { disableRotateWhenScaling = disable; }
    }

    public static class LocationComponent {
        public void activateLocationComponent(LocationComponentActivationOptions options) {
        }
    }

    private final UiSettings uiSettings = new UiSettings();
    private final LocationComponent locationComponent = new LocationComponent();
    private Style style;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    public Style getStyle() {
        return style;
    }

    public void setStyle(String uri, Style.OnStyleLoaded callback) {
        style = new Style(uri);
        callback.onStyleLoaded(style);
    }
}
