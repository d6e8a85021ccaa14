/*
 * Integer resource ids for a bubble mask drawable and a bubble shadow drawable.
 */
package com.mapbox.mapboxsdk.plugins.cluster;

public final class R$drawable {
    public static final int mbx_bubble_mask = 2131231151;
    public static final int mbx_bubble_shadow = 2131231152;
}
