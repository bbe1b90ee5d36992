// Stand-in for Google Maps' Marker: a marker kept in memory by the GoogleMap stand-in.
package com.google.android.gms.maps.model;

/**
 * showInfoWindow only sets a flag here; the library opens the info window.
 */
public final class Marker {

    private final LatLng position;
    private String title;
    private BitmapDescriptor icon;
    private Object tag;
    private boolean infoWindowShown;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }
}
