package com.renrivan.gpsonmap;

/**
 * One map marker: its position and the memo shown on its icon.
 */
public class MarkerItem {
    private double lat;
    private double lon;
    private String memo;

    public MarkerItem(double lat, double lon, String memo) {
        this.lat = lat;
        this.lon = lon;
        this.memo = memo;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getMemo() {
        return memo;
    }
}
