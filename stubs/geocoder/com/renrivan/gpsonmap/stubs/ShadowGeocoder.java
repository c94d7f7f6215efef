// Stand-in for the geocoding server behind android.location.Geocoder, which Robolectric lacks
// (see README): a shadow that answers from the places listed in stubs/geocoder/places.tsv.
package com.renrivan.gpsonmap.stubs;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class ShadowGeocoder {
    /** A reverse lookup answers with the nearest place no farther than this, in metres. */
    private static final float NEAR_METRES = 1000;

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
        List<Address> found = new ArrayList<>();
        // A null name throws NullPointerException here, where Android's Geocoder throws
        // IllegalArgumentException.
        String text = locationName.trim().toLowerCase(Locale.ROOT);
        for (Address place : places()) {
            if (!text.isEmpty() && found.size() < maxResults && (place.getFeatureName().toLowerCase(Locale.ROOT).contains(text)
                    || place.getAddressLine(0).toLowerCase(Locale.ROOT).contains(text))) {
                found.add(place);
            }
        }
        return found;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        // Latitude and longitude go unchecked here, unlike Android's Geocoder, which throws
        // IllegalArgumentException when latitude is outside -90 to 90 or longitude outside -180 to
        // 180.
        Address nearest = null;
        float nearestMetres = NEAR_METRES;
        float[] metres = new float[1];
        for (Address place : places()) {
            Location.distanceBetween(latitude, longitude, place.getLatitude(), place.getLongitude(), metres);
            if (metres[0] <= nearestMetres) {
                nearest = place;
                nearestMetres = metres[0];
            }
        }
        List<Address> found = new ArrayList<>();
        if (nearest != null && maxResults > 0) found.add(nearest);
        return found;
    }

    private static List<Address> places() throws IOException {
        List<Address> places = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                ShadowGeocoder.class.getResourceAsStream("/places.tsv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("#") || line.isEmpty()) continue;
                String[] cols = line.split("\t");
                Address place = new Address(Locale.getDefault());
                place.setFeatureName(cols[0]);
                place.setLatitude(Double.parseDouble(cols[1]));
                place.setLongitude(Double.parseDouble(cols[2]));
                place.setAddressLine(0, cols[3]);
                places.add(place);
            }
        }
        return places;
    }
}
