/*
 * Stand-in for Google Maps (com.google.android.gms:play-services-maps), which needs Google Play
 * services and draws the map itself. Only the members the app calls, plus what lets the map's
 * user read the markers and tap an info window the way the map would.
 */
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    /**
     * Stored as given; Google Maps clamps latitude to ±90 and wraps longitude.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
