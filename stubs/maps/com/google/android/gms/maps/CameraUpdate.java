/*
 * Stand-in for Google Maps (com.google.android.gms:play-services-maps), which needs Google Play
 * services and draws the map itself. Only the members the app calls, plus what lets the map's
 * user read the markers and tap an info window the way the map would.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
