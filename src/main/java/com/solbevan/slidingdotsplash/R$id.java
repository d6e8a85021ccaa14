/*
 * Integer resource ids for the splash pager view and its dot tabs.
 */
package com.solbevan.slidingdotsplash;

public final class R$id {
    public static final int pager_splash = 2131362585;
    public static final int tabDots = 2131362923;
}
