/*
 * Stand-in for Google Maps (com.google.android.gms:play-services-maps), which needs Google Play
 * services and draws the map itself. Only the members the app calls, plus what lets the map's
 * user read the markers and tap an info window the way the map would.
 */
package com.google.android.gms.maps.model;

/** The marker icon: a drawable resource of the app. */
public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
