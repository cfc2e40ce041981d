/*
 * Lets the user pick a spot on a Google map and returns it as an Address. The map starts on an
 * address passed in for editing, else the last device fix, else the camera centre saved in
 * preferences, else fixed coordinates. Each time the camera stops, its centre is saved and
 * reverse-geocoded on a worker thread, and the result is shown in the tag view. If the country
 * code is all digits or missing, a server lookup fills it in. Place autocomplete and the
 * my-location layer only move the camera, so they feed this same idle path. The ok button appears
 * once an address resolves and returns mAddress under the extra key "data" with RESULT_OK.
 */
package cn.sylato.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.net.ApiClient;

import cn.sylato.base.BaseActivity;
import cn.sylato.util.UbiaUtil;
import cn.sylato.view.LocationTagView;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class AddMapActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMyLocationClickListener,
        GoogleMap.OnCameraMoveStartedListener,
        GoogleMap.OnCameraMoveListener ,
        GoogleMap.OnCameraMoveCanceledListener ,
        GoogleMap.OnCameraIdleListener, GoogleMap.OnMyLocationChangeListener, PlaceSelectionListener, LocationTagView.AnimatorUpdateListener ,View.OnClickListener{
    private static final String TAG = "MapActivity";
    private GoogleMap map;
    private Geocoder geocoder;
    private Handler handler = new Handler();
    /**
     * Latest address from an idle lookup. It is written on the worker thread and read on the main
     * thread by the server lookup and by the ok button.
     */
    private Address mAddress;
    /**
     * Address received under the edit key. When present, it sets the start position and keeps the
     * my-location listener from moving the camera.
     */
    private Address mEditAddress;
    /**
     * Intent extra key under which an existing Address to start from is passed.
     */
    public final static String edit = "map_edit";
    public final static int REQUESTCODE = 10001;
    @BindView(R.id.tag_view)
    public LocationTagView tagView;
    @BindView(R.id.tv_tag_address)
    public TextView tagAddress;

    @BindView(R.id.right_tv)
    public TextView rightTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_map);
        // A bind failure is only printed, and isInitButterKnife then keeps its previous value.
        try {
            ButterKnife.bind(this);
            isInitButterKnife = true;
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        setTitle(getString(R.string.modify_location));
        // The ok button stays hidden until a lookup has produced an address that can be returned.
        rightTv.setVisibility(View.INVISIBLE);
        rightTv.setText(R.string.ok);
        rightTv.setOnClickListener(this);


        // Initialize the SDK
        String googleAPIKey = UbiaUtil.getApplicationPlaceholders(getApplicationContext(), "com.google.android.geo.API_KEY");
        // The Places SDK must be initialised before the autocomplete fragment below is configured.
        // The key is read through UbiaUtil under the standard Maps key name.
        Places.initializeWithNewPlacesApiEnabled(getApplicationContext(), googleAPIKey);
        geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
        mEditAddress = getIntent().getParcelableExtra(edit);

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady runs later, once the map exists. Until then map is null.
        mapFragment.getMapAsync(this);
        AutocompleteSupportFragment autocompleteFragment =
                (AutocompleteSupportFragment) getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment);
        autocompleteFragment.setHint(getString(R.string.family_add_addr_empty));
        // Only id, display name and coordinates are fetched for a chosen place.
        autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.DISPLAY_NAME, Place.Field.LOCATION));
        autocompleteFragment.setOnPlaceSelectedListener(this);
        tagView.setAnimationListener(this);
        // The answer arrives in onRequestPermissionsResult with request code 1.
        requestPermission();

        // The Play services check is only logged. The screen carries on whatever the result.
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (resultCode == ConnectionResult.SUCCESS) {
            LogUtils.dTag(TAG, "google SUCCESS ");
        }
        LogUtils.dTag(TAG, "google server " + resultCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Manipulates the map when it's available.
     * This callback is triggered when the map is ready to be used.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Camera listeners are attached here because the map exists only from this point.
        map = googleMap;
        map.setOnCameraMoveStartedListener(this);
        map.setOnCameraMoveListener(this);
        map.setOnCameraMoveCanceledListener(this);
        map.setOnCameraIdleListener(this);
        // Start-position priority is: the edit address, then the static LOCATION from an earlier
        // fix, then the saved camera centre, then a fixed fallback. The saved centre is skipped
        // when either coordinate is exactly 0, which is also the preference default.
        if (mEditAddress != null) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                    .target(new LatLng(mEditAddress.getLatitude(), mEditAddress.getLongitude()))      // Sets the center of the map to
                    .zoom(15)                   // Sets the zoom
                    .build()));
        } else if (LOCATION != null) {
            LogUtils.dTag(TAG, "locality location " + LOCATION.toString());
            map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                    .target(new LatLng(LOCATION.getLatitude(), LOCATION.getLongitude()))      // Sets the center of the map to
                    .zoom(15)                   // Sets the zoom
                    .build()));
        } else if (getCameraLocationLatitude() != 0 && getCameraLocationLongitude() != 0) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                    .target(new LatLng(getCameraLocationLatitude(), getCameraLocationLongitude()))      // Sets the center of the map to
                    .zoom(15)                   // Sets the zoom
                    .build()));
        } else {
            // Fixed fallback coordinates, at the wider zoom 12, used when no other position is
            // known.
            map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                    .target(new LatLng(-33.8680, 151.2086))      // Sets the center of the map to
                    .zoom(12)                   // Sets the zoom
                    .build()));
        }
        enableMyLocation();
    }

    /**
     * Enables the My Location layer if the fine location permission has been granted.
     */
    private void enableMyLocation() {
        // This needs both a granted permission and a ready map. It is called from the permission
        // result and again from onMapReady.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && map != null) {
            // Access to the location has been granted to the app.
            map.getUiSettings().setMyLocationButtonEnabled(true);
            map.setOnMyLocationClickListener(this);
            map.setMyLocationEnabled(true);
            // Only when no edit address was given may the first real fix move the camera.
            if (mEditAddress == null) {
                map.setOnMyLocationChangeListener(this);
            }

        }

    }

    public boolean onMyLocationButtonClick() {
        return false;
    }

    @Override
    public void onMyLocationClick(@NonNull Location location) {
        // Tapping the my-location dot hides the address label.
        tagAddress.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // The first two results, fine and coarse location, must both be granted. The
                // third, extra-commands result is not checked.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    enableMyLocation();
                }
                break;
        }
    }

    @Override
    public void onPlaceSelected(@NonNull Place place) {
        // getLocation is available because LOCATION is in the requested place fields. The animation
        // ends in onCameraIdle, which geocodes the new center.
        map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .target(new LatLng(place.getLocation().latitude, place.getLocation().longitude))      // Sets the center of the map to
                .zoom(15)                   // Sets the zoom
                .build()));
    }

    @Override
    public void onError(@NonNull Status status) {
    }
    private Thread thread;
    /**
     * Set when an idle arrives while a lookup is running. After that lookup finishes, it is
     * cleared and the idle is replayed on the main thread, so several idles during one lookup
     * collapse into one rerun.
     */
    private boolean mIdlePending;

    @Override
    public void onCameraMove() {
        // The label hides while the camera moves and can reappear through onAnimationEnd.
        tagAddress.setVisibility(View.GONE);
    }

    @Override
    public void onCameraIdle() {
        LogUtils.dTag(TAG, "onCameraIdle");
        // The tag animation restarts on every idle, including one that only sets mIdlePending.
        tagView.startAnimation();
        // The worker thread needs plain values, so the centre is read here on the main thread,
        // where GoogleMap may be used.
        final double latitude = map.getCameraPosition().target.latitude;
        final double longitude = map.getCameraPosition().target.longitude;
        // Only one lookup runs at a time. An idle that arrives while isLoading() is true is
        // remembered, and the camera center is geocoded again once the running lookup ends.
        if (!tagView.isLoading()) {
            tagView.setLoading(true);
            // A new thread per lookup, because the Geocoder call below blocks.
            thread = new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        // The centre is saved before geocoding, so it is kept even when the lookup
                        // fails. onMapReady reads it back on a later opening.
                        saveCameraLocation(latitude, longitude);
                        // Asks for at most one address. It throws IOException when the lookup
                        // cannot reach its service.
                        List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
                        // A null or empty result leaves mAddress and the tag text unchanged, and
                        // only the finally block runs.
                        if (addressList != null && addressList.size() > 0) {

                            // Only one worker runs at a time because of the isLoading guard, so
                            // mAddress has a single writer here.
                            mAddress = addressList.get(0);
                            LogUtils.dTag(TAG, mAddress.getAddressLine(0));
                            LogUtils.dTag(TAG, mAddress.toString());
                            // An all-digit country code, which includes an empty or missing one
                            // since "[0-9]*" matches "", is resolved again by the server geocoding
                            // call. Any other code shows the Geocoder's first address line directly.
                            Pattern pattern = Pattern.compile("[0-9]*");
                            boolean validCCode = pattern.matcher(mAddress.getCountryCode() == null ? "" : mAddress.getCountryCode()).matches();

                            if (  validCCode ) {
                                // handler was created on the main thread when the activity was
                                // built, so these posts run the UI work and the network call
                                // there.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The server lookup shows the ok button itself and sets
                                        // the tag text when it answers.
                                        doHttpGetLocationGeocoding();
                                    }
                                });

                            } else {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        tagView.setText(mAddress.getAddressLine(0));
                                        rightTv.setVisibility(View.VISIBLE);
                                        dismissWaitDialog();
                                    }
                                });
                            }
                        }
                    } catch (IOException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // On a lookup error, the tag text is cleared and a short toast is
                                // shown.
                                tagView.setText("");
                                Toast.makeText(getBaseContext(), "no network ", Toast.LENGTH_SHORT).show();
                                dismissWaitDialog();
                            }
                        });
                    } finally {
                        // Loading is cleared even on failure, so the next idle can start a lookup.
                        // Because it is cleared before the replay is posted, the replayed
                        // onCameraIdle starts a fresh lookup instead of being deferred again.
                        tagView.setLoading(false);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mIdlePending) {
                                    mIdlePending = false;
                                    onCameraIdle();
                                }
                            }
                        });
                    }
                }
            });
            thread.start();
        } else {
            // A lookup is running. The rerun will geocode whatever the camera centre is when it
            // fires.
            mIdlePending = true;
        }
    }


    @Override
    public void onCameraMoveStarted(int reason) {
        tagAddress.setVisibility(View.GONE);
        LogUtils.dTag(TAG, "onCameraMoveStarted " + reason);
    }

    @Override
    public void onCameraMoveCanceled() {
        LogUtils.dTag(TAG, "onCameraMoveCanceled");
    }

    private void requestPermission() {
        // Requests fine, coarse and extra-commands location permissions under request code 1, the
        // code that onRequestPermissionsResult checks.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS},
                1);
    }


    /**
     * Asks the app server for the country at mAddress's coordinates and stores its short name as
     * mAddress's country code. It runs on the main thread, posted from the idle worker.
     */
    private void doHttpGetLocationGeocoding() {
        if (mAddress != null) {

            rightTv.setVisibility(View.VISIBLE);

            // The coordinates come from the Geocoder address, not the camera, and the lang
            // parameter is always "en".
            Map<String, String> params = new LinkedHashMap<>();
            params.put("latitude", String.valueOf(mAddress.getLatitude()));
            params.put("longitude", String.valueOf(mAddress.getLongitude()));
            params.put("lang", "en");
            ApiClient.getInstance().getLocationGeocoding(this, params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statuscode, org.json.JSONObject response) {
                    LogUtils.dTag("devlog..", "getLocationGeocoding response:" + response);
                    dismissWaitDialog();
                    try {

                        JsonParser parser = new JsonParser();
                        JsonElement element = parser.parse(response.toString());
                        // Expects data.results[].address_components[].types. A missing level or an
                        // element of the wrong type throws, and the exception is only logged.
                        JsonArray jsonResults = element.getAsJsonObject().getAsJsonObject("data")
                                .getAsJsonArray("results");

                        Iterator<JsonElement> jsonResultsIterator = jsonResults.iterator();
                        while (jsonResultsIterator.hasNext()) {
                            JsonObject jsonObject = (JsonObject) jsonResultsIterator.next();
                            JsonArray arrayF = jsonObject.getAsJsonArray("address_components");
                            for (JsonElement jsonElement : arrayF) {
                                JsonObject jo = (JsonObject) jsonElement;
                                JsonArray jsonArray = jo.get("types").getAsJsonArray();
                                Iterator<JsonElement> elementIterator = jsonArray.iterator();
                                while (elementIterator.hasNext()) {
                                    // The first component whose types include "country" wins. For
                                    // example, a component typed ["country","political"] with
                                    // short_name "FR" sets the code to "FR". The return ends every
                                    // loop, yet finally still updates the tag.
                                    if ("country".equals(elementIterator.next().getAsString())) {
                                        mAddress.setCountryCode(((JsonObject) jsonElement).get("short_name").getAsString());
                                        LogUtils.iTag("geotag", ((JsonObject) jsonElement).get("short_name").getAsString());
                                        return;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.iTag("geotag", e.getMessage());
                    } finally {
                        // This runs on success, after an exception and after the early return, so
                        // the tag shows the first address line whenever onSuccess is reached.
                        tagView.setText(mAddress.getAddressLine(0));
                    }
                }

                @Override
                public void onFailure(int statuscode, Throwable e, String responseString) {
                    LogUtils.dTag("devlog..", "getLocationGeocoding onFailure:" + responseString);
                    // On failure, the country code stays as the Geocoder gave it and the tag text
                    // is not set here.
                    dismissWaitDialog();
                }

                @Override
                public void onStart() {
                    super.onStart();
                }
            });
        }
    }

    @Override
    public void onMyLocationChange(Location location) {
        // A fix with latitude or longitude exactly 0 is treated as invalid. The listener stays in
        // place and waits for a later fix.
        if (location == null || location.getLatitude() == 0 || location.getLongitude() == 0) {
            LogUtils.dTag(TAG, "onMyLocationChange location error");
        } else {
            LogUtils.dTag(TAG, "onMyLocationChange " + location);
            // Only the first valid fix is used. Removing the listener stops later fixes from
            // moving the camera while the user pans.
            map.setOnMyLocationChangeListener(null);
            // The camera jumps only if no fix was stored yet. When LOCATION is already set,
            // onMapReady has started from it.
            if (LOCATION == null) {
                map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                        .target(new LatLng(location.getLatitude(), location.getLongitude()))      // Sets the center of the map to
                        .zoom(15)                   // Sets the zoom
                        .build()));
            }
            LOCATION = location;
        }
    }

    /**
     * Static, so the last fix outlives this activity and is shared by every instance as a start
     * position.
     */
    private static Location LOCATION;

    private void saveCameraLocation(double latitude, double longitude) {
        // Both coordinates are stored as strings in the private "map_config" preferences. apply
        // writes them to disk asynchronously.
        SharedPreferences params = getSharedPreferences("map_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = params.edit();
        editor.putString("map_camera_latitude", String.valueOf(latitude));
        editor.putString("map_camera_longitude", String.valueOf(longitude));
        editor.apply();
    }

    private double getCameraLocationLatitude() {
        SharedPreferences params = getSharedPreferences("map_config", Context.MODE_PRIVATE);
        // Returns 0 when nothing was saved, and onMapReady treats 0 as no saved position. A stored
        // value that is not a number makes Double.valueOf throw.
        return Double.valueOf(params.getString("map_camera_latitude", "0"));
    }

    private double getCameraLocationLongitude() {
        SharedPreferences params = getSharedPreferences("map_config", Context.MODE_PRIVATE);
        return Double.valueOf(params.getString("map_camera_longitude", "0"));
    }

    /**
     * Called by tagView when its animation ends. Non-empty text is shown in the label; null or
     * empty text hides it.
     */
    @Override
    public void onAnimationEnd(String text) {



        if (!TextUtils.isEmpty(text)){
            tagAddress.setText( text);
            tagAddress.setVisibility(View.VISIBLE);
        }else {
            tagAddress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Ignored while a lookup is running, so the result comes from a finished lookup. If no
        // address has resolved yet, a click does nothing.
        if (view.getId() == R.id.right_tv&&!tagView.isLoading()){
            if (mAddress != null) {
                setResult(RESULT_OK, new Intent().putExtra("data", mAddress));
                finish();
            }

        }
    }
}
