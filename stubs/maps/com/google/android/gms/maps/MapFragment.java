/*
 * Stand-in for Google Maps (com.google.android.gms:play-services-maps), which needs Google Play
 * services and draws the map itself. Only the members the app calls, plus what lets the map's
 * user read the markers and tap an info window the way the map would.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** The map's fragment; it shows an empty view in place of map tiles. */
public class MapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }

    /**
     * Never null here, unlike Google Maps before onCreateView.
     */
    public final GoogleMap getMap() {
        return map;
    }
}
