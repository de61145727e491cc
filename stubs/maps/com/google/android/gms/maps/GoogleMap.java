/*
 * Stand-in for Google Maps (com.google.android.gms:play-services-maps), which needs Google Play
 * services and draws the map itself. Only the members the app calls, plus what lets the map's
 * user read the markers and tap an info window the way the map would.
 */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** Keeps the markers, the camera target, the info-window adapter and its click listener. */
public class GoogleMap {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<Marker>();
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private LatLng cameraTarget;

    public final Marker addMarker(MarkerOptions options) {
        // No position check here; Google Maps throws IllegalArgumentException when the options
        // have no position.
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public final void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
    }

    /** The markers added so far, in order. */
    public List<Marker> getMarkers() {
        return markers;
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    /**
     * Shows the marker's info window as the map would (the adapter's window, else its contents)
     * and taps it.
     */
    public View clickInfoWindow(Marker marker) {
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (onInfoWindowClickListener != null) {
            onInfoWindowClickListener.onInfoWindowClick(marker);
        }
        return window;
    }
}
