package com.taltenor.android.pa.ui;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * The map fragment that DealerPage and the dealer search results put into their map containers;
 * they ask it for the map with getMapAsync.
 */
public class MapFragmentWithListener extends SupportMapFragment {

    public static MapFragmentWithListener newInstance() {
        return new MapFragmentWithListener();
    }
}
