/*
 * Robolectric tests of the map screen, each reaching it through the launcher's map button and then
 * checking the map's camera and markers, the form's toasts, the saved screenshot and the
 * location-off dialog. The map is handed over in a callback, so the helper idles the main looper
 * before reading it. Fields are filled by setting EditText text directly, which also runs the
 * fields' text watchers. Each test builds a fresh activity.
 */
package com.renrivan.gpsonmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoodinateActivityTest {

    /**
     * Going through MainActivityTest.press starts the activity with the intent the map button
     * really sends, so changing that button's target breaks these tests too.
     */
    private CoodinateActivity open() {
        return Robolectric.buildActivity(CoodinateActivity.class, MainActivityTest.press(R.id.btnMap)).setup().get();
    }

    private static GoogleMap map(CoodinateActivity activity) {
        // A one-slot array, because the lambda can only assign into an effectively final local.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(googleMap -> map[0] = googleMap);
        // The map arrives in a callback run from the main looper, so idling it runs the callback;
        // without this, map[0] would still be null.
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private static void type(CoodinateActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Compares each coordinate to within 1e-9 degrees rather than relying on exact double
     * equality.
     */
    private static void assertAt(LatLng expected, LatLng actual) {
        assertEquals(expected.latitude, actual.latitude, 1e-9);
        assertEquals(expected.longitude, actual.longitude, 1e-9);
    }

    @Test
    public void opensOnDefaultLocationAndAsksForLocation() {
        CoodinateActivity activity = open();
        GoogleMap map = map(activity);
        // With no location fix yet, the camera sits on this default point at zoom 15.
        assertAt(new LatLng(37.555744, 126.970431), map.getCameraPosition().target);
        assertEquals(15f, map.getCameraPosition().zoom, 0);
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // A null latest dialog shows the location-settings prompt is not raised while the
        // providers are left as they are.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void radioButtonsSwitchAddressAndCoordinateFields() {
        CoodinateActivity activity = open();
        // rg_btn2 picks coordinate entry and rg_btn1 address entry, and each choice hides the
        // other group with GONE rather than only disabling it.
        activity.findViewById(R.id.rg_btn2).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.GAddr).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.GCood).getVisibility());
        activity.findViewById(R.id.rg_btn1).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.GAddr).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.GCood).getVisibility());
    }

    @Test
    public void goToCoordinatesPlacesOneMarker() {
        CoodinateActivity activity = open();
        activity.findViewById(R.id.rg_btn2).performClick();
        type(activity, R.id.EtLat, "37.5");
        type(activity, R.id.EtLng, "127.0");
        type(activity, R.id.Mapname, "Survey");
        activity.findViewById(R.id.btnGo).performClick();
        // Go is pressed twice at the same point, yet one marker must remain, so each Go has to
        // replace the earlier marker rather than add another.
        activity.findViewById(R.id.btnGo).performClick();

        GoogleMap map = map(activity);
        assertAt(new LatLng(37.5, 127.0), map.getCameraPosition().target);
        List<Marker> markers = map.getMarkers();
        assertEquals(1, markers.size());
        assertEquals("Survey", markers.get(0).getTitle());
        assertAt(new LatLng(37.5, 127.0), markers.get(0).getPosition());
        // tv_marker is private, so ReflectionHelpers reads it by name; renaming that field breaks
        // this test.
        TextView memo = ReflectionHelpers.getField(activity, "tv_marker");
        // The memo ends with a line built from the typed values, here Lat : 37.5, Lng : 127.0,
        // after whatever text comes before it.
        assertTrue(memo.getText().toString().endsWith("\n Lat : 37.5, Lng : 127.0"));
    }

    @Test
    public void goToAddressMovesToTheGeocodedPlace() {
        CoodinateActivity activity = open();
        type(activity, R.id.EtAddr, "Seoul City Hall");
        activity.findViewById(R.id.btnGo).performClick();

        GoogleMap map = map(activity);
        // The expected point and the street line checked below are what Geocoder returns for this
        // name in the test run.
        assertAt(new LatLng(37.566295, 126.977945), map.getCameraPosition().target);
        assertEquals(1, map.getMarkers().size());
        TextView memo = ReflectionHelpers.getField(activity, "tv_marker");
        assertTrue(memo.getText().toString().startsWith("110 Sejong-daero"));
    }

    @Test
    public void emptyOrUnknownInputOnlyToasts() {
        CoodinateActivity activity = open();
        type(activity, R.id.EtAddr, "Atlantis");
        activity.findViewById(R.id.btnGo).performClick();
        // An unknown name yields no address and only this toast.
        assertEquals("There is no address information", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.EtAddr, "");
        activity.findViewById(R.id.btnGo).performClick();
        assertTrue(ShadowToast.showedToast("Enter address."));
        activity.findViewById(R.id.rg_btn2).performClick();
        activity.findViewById(R.id.btnGo).performClick();
        // An empty coordinate pair gets its own toast, separate from the empty-address one.
        assertEquals("Enter latitude and longitude.", ShadowToast.getTextOfLatestToast());
        List<Marker> markers = map(activity).getMarkers();
        // The only marker left is the one titled Can't get location info, so none of the three
        // failed Go presses added a marker.
        assertEquals(1, markers.size());
        assertEquals("Can't get location info", markers.get(0).getTitle());
    }

    @Test
    public void coordinateFieldsRefuseLetters() {
        CoodinateActivity activity = open();
        type(activity, R.id.EtLat, "37a");
        assertEquals("", ((EditText) activity.findViewById(R.id.EtLat)).getText().toString());
        // The count covers every toast since the activity opened, so opening the screen must show
        // none for this to hold.
        assertEquals(1, ShadowToast.shownToastCount());
        type(activity, R.id.EtLat, "37.5");
        assertEquals("37.5", ((EditText) activity.findViewById(R.id.EtLat)).getText().toString());
    }

    @Test
    public void screenshotIsSavedAsDatedPng() {
        CoodinateActivity activity = open();
        activity.findViewById(R.id.btnScreenshot).performClick();

        // Screenshots go under the app's external files dir in gpsonmap, in one folder named by
        // eight date digits per day.
        File[] days = new File(activity.getExternalFilesDir(null), "gpsonmap").listFiles();
        assertEquals(1, days.length);
        File[] pngs = days[0].listFiles();
        assertEquals(1, pngs.length);
        assertEquals(pngs[0].getName() + " Saved.", ShadowToast.getTextOfLatestToast());
        // Each file name is its folder's name plus six more digits and .png, and the toast names
        // the saved file.
        assertTrue(pngs[0].getName().matches(days[0].getName() + "\\d{6}\\.png") && days[0].getName().matches("\\d{8}"));
        // Decoding proves real image data was written, not just an empty file.
        assertNotNull(BitmapFactory.decodeFile(pngs[0].getPath()));
        // get(0) assumes the media-scan request is the first broadcast sent in this test.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
    }

    @Test
    public void locationOffAsksToOpenSettings() {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // With both the GPS and network providers off, opening the screen must raise the GPS
        // Settings dialog.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        CoodinateActivity activity = open();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("GPS Settings",
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the click's posted work run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // A second open raises the dialog again, and its negative button must finish the activity.
        activity = open();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
