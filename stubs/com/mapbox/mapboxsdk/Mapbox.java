package com.mapbox.mapboxsdk;

import android.content.Context;

/** Stand-in for the Mapbox SDK's entry point (a native map renderer that can't run here): keeps the access token. */
public final class Mapbox {
    private static String accessToken;

    public static synchronized Mapbox getInstance(Context context, String token) {
        accessToken = token;
        return new Mapbox();
    }

    public static String getAccessToken() {
        return accessToken;
    }
}
