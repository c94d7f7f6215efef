/*
 * Shows a Google Map on which the user places one marker, either from typed latitude and longitude
 * or from an address string resolved by the Geocoder, and can save a snapshot of the map as a PNG.
 * onCreate wires the views and the Go, Close and Screenshot buttons, and onMapReady stores the
 * map, drops a default marker and asks for location permissions. The Go handler sets
 * currentPosition, inflates the marker view in setCustomMarkerView, then getcurrentMarkerItems and
 * addMarker render a label to a bitmap and replace the single marker held in currentMarker. The
 * label holds the reverse-geocoded address in the default locale and in US English, plus the
 * coordinates. Handlers that touch mMap depend on onMapReady having already run.
 */
package com.renrivan.gpsonmap;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Implements OnMapReadyCallback so the map fragment can hand the GoogleMap to onMapReady once it
 * is ready.
 */
public class CoodinateActivity extends AppCompatActivity implements OnMapReadyCallback {

    // LinearLayout Define *.xml
    LinearLayout container;
    /**
     * Panel for the latitude and longitude fields. The radio group shows it in coordinate mode and
     * hides the address panel.
     */
    LinearLayout LGCood;
    /**
     * Panel for the address field, shown in address mode.
     */
    LinearLayout LGAddr;

    private EditText metLat;
    private EditText metLng;
    private EditText metAddr;
    /**
     * Its text becomes the title of every marker made by addMarker.
     */
    private EditText mtxtMapname;

    private Button mbtnScreenshot;
    private Button mbtnGo;
    private Button mbtnClose;

    private RadioGroup radioGroup;

    /**
     * Holds the only marker on the map. addMarker and setDefaultLocation remove the old one before
     * they add a new one.
     */
    private Marker currentMarker = null;
    /**
     * Input mode read by the Go handler: 0 means search by address, 1 means use the typed
     * coordinates. It changes only in the radio group listener.
     */
    private int radioGroupSW = 0;

    /***** Marker Setting *****/
    private TextView tv_marker;
    /**
     * Inflated marker layout that addMarker draws into a bitmap for the marker icon. It stays null
     * until setCustomMarkerView runs.
     */
    private View marker_root_view;
    private Marker selectedMarker;

    // AdView object
    private AdView mAdView;

    /***** Google Map Setting *****/
    private GoogleMap mMap;
    Location mCurrentLocatiion;
    LatLng currentPosition;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationRequest locationRequest;
    private Location location;
    /**
     * Both update intervals are in milliseconds and are applied to locationRequest in onCreate.
     */
    private static final int UPDATE_INTERVAL_MS = 1000;  // 1초
    private static final int FASTEST_UPDATE_INTERVAL_MS = 1000;


    /**
     * Request code given to startActivityForResult when the system location settings screen is
     * opened.
     */
    private static final int GPS_ENABLE_REQUEST_CODE = 2001;
    /**
     * Request code for the two location permissions. It is kept apart from code 1, which is used
     * for the storage request.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 100;
    /**
     * View that the permission-rationale Snackbar attaches to.
     */
    private View mLayout;
    boolean needRequest = false;
    /**
     * Index 0 (fine location) is the entry checked by shouldShowRequestPermissionRationale.
     */
    String[] REQUIRED_PERMISSIONS  = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 앱 실행시 SCREEN이 OFF 되는 것을 방지
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Must run before any findViewById below, or every lookup would return null.
        setContentView(R.layout.activity_coodinate);

        mLayout = findViewById(R.id.layout_map);

        mbtnGo = findViewById(R.id.btnGo);
        mbtnClose = findViewById(R.id.btnClose);

        metLat = findViewById(R.id.EtLat);
        // Asks the keyboard for numeric input. Num_and_dotFilter then rejects any other typed
        // character.
        metLat.setPrivateImeOptions("defaultInputmode=number;");
        metLat.setFilters(new InputFilter[] {new Num_and_dotFilter()});


        metLng = findViewById(R.id.EtLng);
        metLng.setPrivateImeOptions("defaultInputmode=number;");
        metLng.setFilters(new InputFilter[] {new Num_and_dotFilter()});

        metAddr = findViewById(R.id.EtAddr);

        mtxtMapname = findViewById(R.id.Mapname);
        mtxtMapname.setPrivateImeOptions("defaultInputmode=english;");

        LGAddr = findViewById(R.id.GAddr);
        LGCood = findViewById(R.id.GCood);
        // Captured by the Go listener for forward geocoding. getCurrentAddress makes its own
        // instances for the reverse lookup.
        Geocoder geocoder = new Geocoder(this);

        radioGroup = findViewById(R.id.radioGroup);
        // Switches the visible input panel and keeps radioGroupSW in step with the checked button.
        radioGroup.setOnCheckedChangeListener (new RadioGroup.OnCheckedChangeListener () {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int btnID) {
                if (btnID == R.id.rg_btn1) {
                    LGAddr.setVisibility(View.VISIBLE);
                    LGCood.setVisibility(View.GONE);
                    radioGroupSW = 0;
                } else if (btnID == R.id.rg_btn2) {
                    LGAddr.setVisibility(View.GONE);
                    LGCood.setVisibility(View.VISIBLE);
                    radioGroupSW = 1;
                }
            }
        });


        // High-accuracy request that uses the 1000 ms intervals defined above.
        locationRequest = new LocationRequest()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(UPDATE_INTERVAL_MS)
                .setFastestInterval(FASTEST_UPDATE_INTERVAL_MS);

        Log.d(getClass().getName(), "check_00 :" + Build.VERSION.SDK_INT);
        new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // getMapAsync later calls onMapReady, and mMap stays null until that happens.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // MapFragment를 통해서 이벤트를 처리하는데 필요한 콜백이 등록된다.
        mapFragment.getMapAsync(this);

        container = findViewById(R.id.main_container);
        mbtnScreenshot = findViewById(R.id.btnScreenshot);

        // 화면캡처 저장을 위한 저장소 쓰기권한 요청
        int requestCode = 1;
        // Write-storage request with its own request code 1, issued on every onCreate.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);

        // 스크린샷 버튼 누를 때 화이트 색상 표시 후 그레이색으로 변환
        mbtnScreenshot.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Gives visual feedback while pressed. Returning false lets the click listener
                // still fire.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    mbtnScreenshot.setBackgroundColor(Color.WHITE);
                } else if(event.getAction() == MotionEvent.ACTION_UP) {
                    mbtnScreenshot.setBackgroundColor(Color.LTGRAY);
                }
                return false;
            }
        });

        // 스크린샷 버튼에 이벤트 설정
        mbtnScreenshot.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v) {
                try {
                    // Any failure to start the snapshot is only printed to the log.
                    CaptureMapScreen();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // BANNER ADS VIEW FUNC
        AdView adView = new AdView(this);
        adView.setAdSize( AdSize.BANNER );
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Loads a banner into the AdView from the layout. The listener below only logs when an ad
        // loads or fails.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // 광고의 시작, 닫힘, 종료를 들을 수 있는 광고 리스너를 설정
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() { Log.d(getClass().getName(), "check_01 : BannerADS loaded. "); }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                Log.d(getClass().getName(), "check_01 : BannerADS loaded. " + errorCode);
            }
            @Override
            public void onAdOpened() { }
            @Override
            public void onAdClicked() { }
            @Override
            public void onAdLeftApplication() { }
            @Override
            public void onAdClosed() { }
        });

        mbtnGo.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(getClass().getName(), "check_60 : " + radioGroupSW);
                // Hides the keyboard for all three input fields before the map moves.
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(metLat.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(metLng.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(metAddr.getWindowToken(), 0);

                // Coordinate mode. The numbers come from the typed text, and any parse failure
                // ends in the catch below.
                if (radioGroupSW == 1) {
                    try {

                        if (TextUtils.isEmpty(metLat.getText()) || TextUtils.isEmpty(metLng.getText())) {
                            Toast.makeText(getApplicationContext(), "Enter latitude and longitude.", Toast.LENGTH_SHORT).show();
                        }
                        Log.d(getClass().getName(), "check_61 : ");
                        // Only a latitude above 0 moves the map. For example, lat "37.5" with lng
                        // "127.0" gives LatLng(37.5, 127.0) and snippet "Lat:37.5 Lng:127.0". A
                        // value of "0" skips the block, and empty text throws
                        // NumberFormatException, which the catch handles.
                        if ( Double.parseDouble(metLat.getText().toString()) > 0 )
                        {
                            currentPosition= new LatLng( Double.parseDouble(metLat.getText().toString()), Double.parseDouble(metLng.getText().toString()));
                            Log.d(getClass().getName(), "check_62 : " + currentPosition);
                            getCurrentAddress(currentPosition);

                            String markerSnippet = "Lat:" + String.valueOf(Double.parseDouble(metLat.getText().toString()))
                                    + " Lng:" + String.valueOf(Double.parseDouble(metLng.getText().toString()));
                            Log.d(getClass().getName(), "check_63 : " + markerSnippet);
                            // 현재 위치에 마커 생성하고 이동
                            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(currentPosition);
                            mMap.moveCamera(cameraUpdate);

                            // Order matters: setCustomMarkerView creates tv_marker and
                            // marker_root_view, which addMarker writes into, and currentPosition
                            // must already be set.
                            setCustomMarkerView();
                            getcurrentMarkerItems();
                        }
                        Log.d(getClass().getName(), "check_64 : ");
                        }
                    catch (Exception e) { e.printStackTrace(); }
                } else {
                    // Address mode, which forward-geocodes the free text typed in metAddr.
                    try {
                        if (TextUtils.isEmpty(metAddr.getText())) {
                            Toast.makeText(getApplicationContext(), "Enter address.", Toast.LENGTH_SHORT).show();
                        }
                        Log.d(getClass().getName(), "check_71 : ");
                        String locationName = metAddr.getText().toString();
                        List<Address> addressList = null;

                        // Asks for up to 10 matches. An IOException leaves addressList null, so
                        // nothing below runs and no message is shown.
                        try {
                            // editText에 입력한 텍스트(주소, 지역, 장소 등)을 지오 코딩을 이용해 변환
                            addressList = geocoder.getFromLocationName(
                                    locationName,// 주소
                                    10); // 최대 검색 결과 개수
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        if (addressList != null) {
                            // An empty result list shows a toast, and the map and marker stay as
                            // they were.
                            if (addressList.size() == 0) {
                                Toast.makeText(getApplicationContext(), "There is no address information", Toast.LENGTH_SHORT).show();
                            } else {
                                // Only the first match is used, even when the Geocoder returns
                                // several.
                                Address address = addressList.get(0);
                                double lat = address.getLatitude();
                                double lng = address.getLongitude();
                                currentPosition = new LatLng(lat, lng);
                                Log.d(getClass().getName(), "check_72 : " + currentPosition);
                                getCurrentAddress(currentPosition);

                                String markerSnippet = "Lat:" + String.valueOf(lat) + " Lng:" + String.valueOf(lng);
                                Log.d(getClass().getName(), "check_73 : " + markerSnippet);
                                // 현재 위치에 마커 생성하고 이동
                                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(currentPosition);
                                mMap.moveCamera(cameraUpdate);

                                setCustomMarkerView();
                                getcurrentMarkerItems();
                                Log.d(getClass().getName(), "check_74 : " + address);
                            }
                        }
                        Log.d(getClass().getName(), "check_75 : ");
                        } catch (Exception e) { e.printStackTrace(); }
                    }
            }});

        mbtnClose.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the activity and returns to the previous screen.
                finish();
            }
        });

    }


    // 숫자와 점(.)만 입력 허용
    protected class Num_and_dotFilter implements InputFilter {
        /**
         * Checks only the inserted characters in source, not the full text. Returning source keeps
         * them, and returning "" drops them, so a minus sign or a letter never reaches the field.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Accepts text made up only of digits and dots. Because it does not look at dest,
            // "1.2.3" passes the filter and fails later in parseDouble.
            Pattern ps = Pattern.compile("^[.0-9]+$");

            if (source.equals("") || ps.matcher(source).matches()) {
                return source;
            }
            Toast.makeText(getApplicationContext(), "Only English, numbers, _, and - can be entered!!", Toast.LENGTH_SHORT).show();
            return "";
        }
    }


    // MAP Source ********************
    @Override
    public void onMapReady(final GoogleMap map) {
        // Stored first because setDefaultLocation and every later map call go through mMap.
        mMap = map;
        // 멤버 맵 변수 설정

        //지도의 초기 위치 설정 -> 서울
        setDefaultLocation();

        // If both permissions are already granted this branch does nothing. Otherwise it either
        // shows a rationale Snackbar whose YES action makes the request, or requests the
        // permissions directly.
        int hasFineLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int hasCoarseLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if ( hasFineLocationPermission == PackageManager.PERMISSION_GRANTED &&
                hasCoarseLocationPermission == PackageManager.PERMISSION_GRANTED) {        } else {
            // 3-1. 사용자가 퍼미션 거부를 한 적이 있는 경우에는
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, REQUIRED_PERMISSIONS[0])) {
                // 3-2. 요청을 진행하기 전에 사용자가에게 퍼미션이 필요한 이유를 설명해줄 필요가 있습니다.
                Snackbar.make(mLayout, "Need location access to run this app.",
                        Snackbar.LENGTH_INDEFINITE).setAction("YES", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 3-3. 사용자게에 퍼미션 요청을 합니다.
                        ActivityCompat.requestPermissions(CoodinateActivity.this, REQUIRED_PERMISSIONS,
                                PERMISSIONS_REQUEST_CODE);
                    } }).show();
            } else {
                // 4-1. 사용자가 퍼미션 거부를 한 적이 없는 경우에는 퍼미션 요청을 바로 합니다.
                ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS,
                        PERMISSIONS_REQUEST_CODE);
            }
        }

        // The zoom to 15 animates after setDefaultLocation's move at zoom 10, so the camera ends
        // at zoom 15 on the default point.
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.animateCamera( CameraUpdateFactory.zoomTo(15) );

        // Map taps are received but have no effect.
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
            }
        });
        // Only checks that location services are on and shows the settings dialog if they are not.
        // It does not start location updates.
        checkLocationPermission();
        Log.d(getClass().getName(), "check_01 :");

        Log.d(getClass().getName(), "check_02 :");

    }


    // To change Marker Image & Title
    private void setCustomMarkerView() {

        // Inflated fresh on each Go press with no parent, so each marker icon starts from a clean
        // layout.
        marker_root_view = LayoutInflater.from(this).inflate(R.layout.marker_layout, null);
        tv_marker = marker_root_view.findViewById(R.id.tv_marker);

    }

    /**
     * Builds a one-item list from currentPosition. For example, at (37.5, 127.0) the memo reads
     * "<local address>\n<US address>\n Lat : 37.5, Lng : 127.0", or an error text such as "Address
     * not found" in place of the two address lines.
     */
    private void getcurrentMarkerItems() {
        ArrayList<MarkerItem> markerItems = new ArrayList<MarkerItem>();

        // Runs two Geocoder lookups on the calling thread. A lookup failure still yields text, so
        // the memo is never null.
        String markerMemo = getCurrentAddress(currentPosition) + "\n Lat : " + String.valueOf(currentPosition.latitude)
                + ", Lng : " + String.valueOf(currentPosition.longitude);
        markerItems.add(new MarkerItem(currentPosition.latitude, currentPosition.longitude, markerMemo));

        for (MarkerItem markerItem : markerItems) {
            addMarker(markerItem, false);
        }

    }


    /**
     * Replaces currentMarker with a marker whose icon is tv_marker's text drawn to a bitmap. Both
     * branches use the same background and differ only in text color, white when selected and
     * black otherwise.
     */
    private Marker addMarker(MarkerItem markerItem, boolean isSelectedMarker) {
        // 마커 생성 : 기존 마커는 제거
        if (currentMarker != null) {
            currentMarker.remove();
        }

        LatLng position = new LatLng(markerItem.getLat(), markerItem.getLon());
        String mMarkerMemo = markerItem.getMemo();

        tv_marker.setText(mMarkerMemo);
        if (isSelectedMarker) {
            tv_marker.setBackgroundResource(R.drawable.ic_marker_title);
            tv_marker.setTextColor(Color.WHITE);
        } else {
            tv_marker.setBackgroundResource(R.drawable.ic_marker_title);
            tv_marker.setTextColor(Color.BLACK);
        }

        // The title comes from the map-name field, so an empty field gives an empty title in the
        // info window.
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.title(mtxtMapname.getText().toString());
        markerOptions.position(position);
        markerOptions.alpha(0.7f);
        // The icon bitmap is taken after tv_marker gets its text, so it shows the current memo.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(this, marker_root_view)));

        // Kept in currentMarker so the next addMarker or setDefaultLocation can remove it.
        currentMarker = mMap.addMarker(markerOptions);
        // Opens the info window at once, as if the marker had been tapped.
        currentMarker.showInfoWindow();  // 생성시 추가된 마커를 클릭한 것과 같은 효과를 낸다.


        return currentMarker;
    }


    /**
     * Renders a detached view into a bitmap. The context must be an Activity because of the cast
     * below.
     */
    private Bitmap createDrawableFromView(Context context, View view) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A plain pixel count has zero mode bits, which MeasureSpec reads as UNSPECIFIED, so the
        // view measures to its wrap-content size.
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        // The bitmap uses the measured size, not the screen size passed to layout, so it fits the
        // label tightly.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }

    /**
     * Copies a marker's position and title into a MarkerItem and delegates, so the old title
     * becomes the label text.
     */
    private Marker addMarker(Marker marker, boolean isSelectedMarker) {
        double lat = marker.getPosition().latitude;
        double lon = marker.getPosition().longitude;
        String title = marker.getTitle();

        return addMarker(new MarkerItem(lat, lon, title), isSelectedMarker);
    }




    // 화면에 보여지는 지도에서 특정위치에 마크 만들을 때 사용
    //Reverse Geocoding: 위도,경도 -> 주소
    public String getCurrentAddress(LatLng latLng) {

        //지오코더... GPS를 주소로 변환
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        // A second geocoder fixed to US English so the label also holds an English address line.
        Geocoder geocoderUS = new Geocoder(this, Locale.US);


        List<Address> addressesKR;
        List<Address> addressesUS;

        try {
            // Asks each geocoder for one result only.
            addressesKR = geocoder.getFromLocation(
                    latLng.latitude,
                    latLng.longitude,
                    1);
            addressesUS = geocoderUS.getFromLocation(
                    latLng.latitude,
                    latLng.longitude,
                    1);

        } catch (IOException ioException) {
            //네트워크 문제
            return "Geocoder service not available";
        } catch (IllegalArgumentException illegalArgumentException) {
            // Returned when the Geocoder rejects the coordinates as out of range. Every exit
            // returns a non-null string.
            return "Invalid GPS coordinates";
        }

        // Both lookups must find an address, or neither line is shown.
        if (addressesKR == null || addressesKR.size() == 0 || addressesUS == null || addressesUS.size() == 0) {
            return "Address not found";
        }

        Address address = addressesKR.get(0);
        Address addressUS = addressesUS.get(0);

        //Return "조회주소(기본 Locale)" + "\n" + "조회주소(US)"
        return address.getAddressLine(0).toString() + "\n" + addressUS.getAddressLine(0).toString();

    }



    /**
     * With services on, this only logs whether the two permissions are held. With services off, it
     * opens the settings dialog.
     */
    private void checkLocationPermission() {
            // 1. 위치 서비스가 켜져 있는지 확인합니다.
            if ( checkLocationServicesStatus() ) {
                // 2. 위치 퍼미션을 가지고 있는지 체크합니다.
                if ( ContextCompat.checkSelfPermission( this, Manifest.permission.ACCESS_FINE_LOCATION ) !=
                    PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission( this, Manifest.permission.ACCESS_COARSE_LOCATION )
                        != PackageManager.PERMISSION_GRANTED) {
                    Log.d(getClass().getName(), "startLocationUpdates : has no permission");
                    return;
                }
                Log.d(getClass().getName(), "startLocationUpdates : call mFusedLocationClient.requestLocationUpdates");
            } else {  // 위치 서비스가 꺼져 있으면 단말기의 설정으로 이동할지 묻습니다.
                Log.d(getClass().getName(), "startLocationUpdates : call showDialogForLocationServiceSetting");
                showDialogForLocationServiceSetting();
            }
        }


        /**
         * True when either the GPS or the network provider is enabled.
         */
        public boolean checkLocationServicesStatus() {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            return  locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }


        /**
         * Offers to open the system location settings. Cancel closes the whole activity, so the
         * map is never used without location services.
         */
        private void showDialogForLocationServiceSetting() {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("GPS Settings");
            builder.setMessage("GPS is not enabled. \nDo you want to go to settings menu???" );
            builder.setCancelable(true);
            builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) { Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Opens the system location-source settings screen under
                    // GPS_ENABLE_REQUEST_CODE.
                    startActivityForResult(callGPSSettingIntent, GPS_ENABLE_REQUEST_CODE);
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    finish();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }

    /**
     * The snapshot is asynchronous, so the file is saved later in the callback, not before this
     * method returns.
     */
    public void CaptureMapScreen() {
        GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap snapshot) {
                // A save failure inside the callback is only printed to the log.
                try { screenshot_Save(snapshot); } catch (Exception e) { e.printStackTrace(); }
            }
        };
        // 구글 맵 화면 캡쳐
        mMap.snapshot(callback);
    }

    // 스크린 화면 저장하기
    private void screenshot_Save(Bitmap bitmap)
    {
        // Each Get_DirFile call reads the clock anew, so the folder and the file name are each read
        // once here and used for both the file and the toast.
        File sDir = new File(Get_DirFile(1));
        // sDir has the form <external files dir>/gpsonmap/<yyyyMMdd>, one folder per day.
        Log.d(getClass().getName(), "check_240 = Ready. : " + sDir);

        // Creates the day folder and any missing parents before the file is written.
        if (!sDir.exists()) {
            if (sDir.mkdirs()) Log.d(getClass().getName(), "check_2400 = OOOOO.");
            else Log.d(getClass().getName(), "check_241 = Folder Created.");
            Log.d(getClass().getName(), "check_2400 = XXXXXX.");
        }
        // Bitmap 형식의 스크린샷 화면을 지정된 폴더/파일명으로 압축저장함
        try {
            // A 14-digit yyyyMMddHHmmss timestamp. Two saves in the same second get the same name,
            // and FileOutputStream overwrites the first file.
            String FileName = Get_DirFile(2);
            String fullFileName = sDir.getPath() + "/" + FileName + ".png";

            Log.d(getClass().getName(), "check_242 = " + fullFileName);
            FileOutputStream fos = new FileOutputStream(fullFileName);
            Log.d(getClass().getName(), "check_243 = " + fos);

            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            Log.d(getClass().getName(), "check_244 = PNG Format Changed.");

            // 방금 저장한 문서를 스캔 리스트 에 넣고 새로고침한다
                if (Get_DirFile(3) == "YES")  {
                    // Asks the media scanner to index the new file so it shows up in gallery apps.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fullFileName)));
                } else {
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fullFileName)));
                }
                 sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fullFileName)));

                // The toast shows only the file name, not the folder.
                Toast.makeText(getApplicationContext(),FileName+".png Saved.", Toast.LENGTH_SHORT).show();
            }
            catch (Exception e)
            {
                // Any failure while writing, such as a null name from Get_DirFile, is logged and
                // shown as a generic toast.
                Log.d(getClass().getName(), "check_245 = " + e.getMessage());
                Toast.makeText(getApplicationContext(), "Screenshot save error", Toast.LENGTH_SHORT).show();
            }
            Log.d(getClass().getName(), "check_246 = PNG_File Save.");
    }


    // 캡쳐 파일 명 구하기
    private String Get_DirFile(int fg)
    {
        // 날짜 관련
        String filename_time_format = "yyyyMMddHHmmss";
        // Uses the device's default locale, and it is rebuilt and formatted again on each call.
        SimpleDateFormat SDF = new SimpleDateFormat(filename_time_format);
        Date today = new Date();
        String mTime = SDF.format(today);
        // The first 8 characters of yyyyMMddHHmmss give the yyyyMMdd day folder name.
        String dirname_date = mTime.substring(0, 8);


        try {
            // If external storage is unavailable and this returns null, toString throws, the catch
            // logs it, and the method returns null.
            File fileDir = getExternalFilesDir(null);
            String rFileDir = fileDir.toString();

            String appDirName = "gpsonmap";
            File appDir = new File(rFileDir,appDirName);
            Log.d(getClass().getName(), "check_21 = " + appDir);

            String appDirPath = appDir.getAbsolutePath();
            Log.d(getClass().getName(), "check_22 - = " + appDirPath);

            // Built by joining strings, so the folder is gpsonmap/<yyyyMMdd> under the app's
            // external files directory.
            String DirPath = appDirPath + "/" + dirname_date;

            // 현재 날짜로 파일명 생성하기
            if (fg == 1 ) {

                Log.d(getClass().getName(), "check_23 Dir = " + DirPath);
                return DirPath;
            } else if (fg == 2) {
                Log.d(getClass().getName(), "check_23 File = " + mTime);
                return mTime;
            } else if (fg == 3) {
                return "YES";
            }
        } catch (Exception e) {
            Log.d(getClass().getName(), "check_23 null = try_catch" + e.getMessage());
        }
        // Reached on an exception or for any fg other than 1, 2 or 3.
        return null;
    }


  //    [기본 위치 지정하기]
    public void setDefaultLocation() {
        // A fixed starting point used until the user moves the marker.
        LatLng DEFAULT_LOCATION = new LatLng(37.555744, 126.970431);

        if (currentMarker != null) currentMarker.remove();
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(DEFAULT_LOCATION);
        markerOptions.title("Can't get location info");
        markerOptions.snippet("Check your location permissions and GPS");
        markerOptions.draggable(true);
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
        currentMarker = mMap.addMarker(markerOptions);

        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(DEFAULT_LOCATION, 10));
    }




}
