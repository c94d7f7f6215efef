// Stand-in for the Google Maps SDK, which needs the Google Play services app (see README).
package com.google.android.gms.maps;

/** The stand-in draws no controls, so its settings change nothing. */
public final class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
