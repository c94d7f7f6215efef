// Stand-in for the Google Maps SDK, which needs the Google Play services app (see README).
package com.google.android.gms.maps.model;

/** A marker icon; the stand-in draws no markers, so it holds nothing. */
public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
