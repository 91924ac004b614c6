/*
 * Shows the stored search results as coloured markers on a map and, once location permission is
 * granted, moves the camera to the device's last known position. onCreateView inflates the layout
 * once, asks for the map asynchronously and builds a location-services client, which onStart and
 * onStop connect and disconnect. When the client connects, markers are drawn from
 * StoredSearchList.resultList and the camera is fitted to them, then any missing location
 * permission is requested. The permission result starts getCurrentLocation, which waits a second
 * on a worker thread before reading the position on the UI thread. mMap is set only in onMapReady,
 * which may arrive before or after the client connects.
 */
package com.ixsazo.fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixsazo.R;
import com.ixsazo.models.Result;
import com.ixsazo.utils.StoredSearchList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchMapFragment extends Fragment implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Cached root view, so the map and the client are set up only on the first onCreateView.
     */
    private View view = null;
    private GoogleMap mMap;
    private GoogleApiClient googleApiClient;
    private static final int REQUEST_PERMISSION_CODE = 1001;
    private Context mContext;
    /**
     * Last fix read by getCurrentLocation; it stays 0 until one arrives.
     */
    public double longitude = 0, latitude = 0;
    /**
     * Copy of the stored results, refilled each time the markers are drawn.
     */
    private ArrayList<Result> mListArray = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshed on every call because checkAndRequestPermissions uses it for its permission
        // checks.
        mContext = getActivity();
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_search_map, container, false);
            try {
                setMap();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view;
    }

    private void setMap() throws Exception {
        // The map lives in a child fragment of this layout; onMapReady receives the map later.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // The client is only built here; onStart connects it, and onConnected then draws the
        // markers.
        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

    }

    @Override
    public void onStart() {
        // Connecting on each start and disconnecting on each stop means onConnected, with its
        // marker drawing and permission check, runs again each time the screen returns.
        googleApiClient.connect();
        super.onStart();
    }

    @Override
    public void onStop() {
        googleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        googleApiClient.disconnect();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Only place mMap is set; marker drawing and camera moves elsewhere depend on this having
        // run.
        mMap = googleMap;

        // Move the map's camera to a default location.
        LatLng sydney = new LatLng(-34, 151);
        // Fixed starting point, kept until the markers or a location fix move the camera.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
    }

    /**
     * Suspension and connection failure are ignored; no markers are drawn and no retry follows.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try {
            // Markers are drawn first inside a try, so a failure there, such as an empty list,
            // still lets the permission check run.
            addMarkersFromList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getCurrentLocation is reached only through onRequestPermissionsResult, so when both
        // permissions are already granted no request is made and the camera stays on the markers.
        checkAndRequestPermissions();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void checkAndRequestPermissions() {
        int FINE_LOCATION = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
        int COARSE_LOCATION = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);

        List<String> listPermissionsNeeded = new ArrayList<>();

        // Each permission not yet granted is collected so that a single request covers both.
        if (FINE_LOCATION != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (COARSE_LOCATION != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(ContentValues.TAG, "Permission callback called-------");
        switch (requestCode) {
            case REQUEST_PERMISSION_CODE: {

                // Both entries default to granted, so a permission missing from the result counts
                // as granted; only a returned denial fails the check.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
                // An empty result, as when the request is cancelled, does nothing.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                            perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        Log.d(ContentValues.TAG, "External Storage & Audio Record permission granted");
                        try {
                            getCurrentLocation();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        Log.d(ContentValues.TAG, "Some permissions are not granted ask again ");

                        // A rationale is shown when the user has denied without choosing not to be
                        // asked again, so the request is repeated; otherwise a toast points to the
                        // settings.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                                || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            checkAndRequestPermissions();
                        } else {
                            Toast.makeText(getActivity(), "Go to settings and enable permissions. To use the Audio functionality ", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }

    private void getCurrentLocation() throws Exception {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // One-second pause on a background thread; the location read and camera move
                    // are then posted back to the main thread.
                    Thread.sleep(1000);
                    // Skipped if the fragment has detached during the pause, since getActivity
                    // then returns null.
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                // Returns only when both permissions are denied; either one
                                // granted is enough to read the last location.
                                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                // May return null when no fix is cached, and then the camera stays
                                // where it is.
                                Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                                if (location != null) {

                                    longitude = location.getLongitude();
                                    latitude = location.getLatitude();

                                    // A coordinate equal to 0 on either axis skips the camera
                                    // move.
                                    if (longitude != 0 && latitude != 0) {
                                        if (mMap != null) {
                                            mMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
                                            // Zoom level 5 gives a wide view centred on the fix.
                                            mMap.animateCamera(CameraUpdateFactory.zoomTo(5));
                                        }
                                    }
                                }
                            }
                        });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    private void addMarkersFromList()throws Exception {

        mListArray.clear();
        mListArray.addAll(StoredSearchList.resultList);

        List<Marker> listMarker = new ArrayList<>();
        // Each result becomes one marker; a result whose add throws is printed and skipped, so the
        // rest still appear.
        for (Result result : mListArray) {
            try {
                // marker hue derived from the category id
                int RED = (int) Math.round(Math.sin(result.getCATEGORYID() * 2.4 + 2) * 128 + 127);
                int GREEN = (int) Math.round(Math.sin(result.getCATEGORYID() * 2.4 + 4) * 128 + 127);
                int BLUE = (int) Math.round(Math.sin(result.getCATEGORYID() * 2.4 + 6) * 128 + 127);

                // Only the hue of the RGB colour is kept, since defaultMarker takes a hue in
                // degrees. For id 1: red is round(sin(4.4)*128+127) = 5, green
                // round(sin(6.4)*128+127) = 142 and blue round(sin(8.4)*128+127) = 236, which
                // gives a hue near 204.
                float hue[] = new float[3];
                Color.RGBToHSV(RED, GREEN, BLUE, hue);
                float markerColor = hue[0];

                listMarker.add(mMap.addMarker(new MarkerOptions()
                        .position(new LatLng(result.getLATITUDE(), result.getLONGITUDE()))
                        .draggable(false)
                        .icon(BitmapDescriptorFactory.defaultMarker(markerColor))
                        .title(result.getPROVIDERCONTACT())));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        //adjust zooming

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // The camera is fitted to the markers actually added; with none, build() throws
        // IllegalStateException, which onConnected catches and prints, leaving the camera
        // unchanged.
        for (Marker marker : listMarker) {
            builder.include(marker.getPosition());
        }
        LatLngBounds bounds = builder.build();
        int padding = 50; // offset from edges of the map in pixels
        // Animates rather than jumps, so the fit shows as a transition from the current view.
        mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
    }
}
