/*
 * Shows a driving route on a Google map between two points: the destination comes from the
 * launching intent's U_LAT and U_LNG extras, and the origin comes from current-position strings
 * kept in fastSave, with 0.0 used for anything absent. init must run after toolbar, txtTitle and
 * imgBack are assigned; it reads the coordinates and then asks the map fragment for its map.
 * onMapReady builds origin and destination, sends one direction request and frames both points.
 * onDirectionSuccess draws two markers and the first leg of the first route as a blue polyline,
 * then animates the camera to that route's bounds, while a failure only shows a toast.
 */
package com.zaltefen.cojek_v.activity;

import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;
import com.zaltefen.cojek_v.custom.googledirection.DirectionCallback;
import com.zaltefen.cojek_v.custom.googledirection.GoogleDirection;
import com.zaltefen.cojek_v.custom.googledirection.model.Direction;
import com.zaltefen.cojek_v.custom.googledirection.model.Route;
import com.zaltefen.cojek_v.custom.googledirection.util.DirectionConverter;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

public class DirectionActivity extends BaseActivity implements OnMapReadyCallback, DirectionCallback {
    Toolbar toolbar;

    CustomBoldTextView txtTitle;

    ImageView imgBack;

    private double u_lat, u_lng;
    private double v_lat, v_lng;
    private LatLng destinationData;
    private LatLng originData;

    public void init() {
        setupToolbar("Route Direction");

        // Missing extras default to 0.0, so without them the destination sits at latitude 0,
        // longitude 0 instead of failing.
        u_lat = getIntent().getDoubleExtra("U_LAT", 0.0);
        u_lng = getIntent().getDoubleExtra("U_LNG", 0.0);

        // Both stored strings must be present before either is parsed; if one is missing, the
        // origin falls back to 0.0, 0.0. A present but non-numeric string makes Double.parseDouble
        // throw NumberFormatException.
        if (fastSave.getString("com.zaltefen.cojek_vcurr_lat") != null && fastSave.getString("com.zaltefen.cojek_vcurr_lng") != null) {
            v_lat = Double.parseDouble(fastSave.getString("com.zaltefen.cojek_vcurr_lat"));
            v_lng = Double.parseDouble(fastSave.getString("com.zaltefen.cojek_vcurr_lng"));
        } else {
            v_lat = 0.0;
            v_lng = 0.0;
        }

        destinationData = new LatLng(u_lat, u_lng);
        originData = new LatLng(v_lat, v_lng);

        Log.d("=====>D", String.valueOf(destinationData));
        Log.d("=====>O", String.valueOf(originData));

        // getMapAsync calls onMapReady later on the main thread, which is why origin, destination
        // and mMap are only set there; the layout must hold a SupportMapFragment with id map for
        // this cast and call to work.
        SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        fragment.getMapAsync(this);
    }

    /**
     * Sends clicks on the custom back image to onBackPressed and blanks the action bar's own title
     * and home/up buttons, so only txtTitle shows.
     */
    private void setupToolbar(String title) {
        this.setSupportActionBar(toolbar);
        txtTitle.setText(title);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ActionBar ab = this.getSupportActionBar();
        if (ab != null) {
            ab.setTitle("");
            ab.setDisplayHomeAsUpEnabled(false);
            ab.setHomeButtonEnabled(false);
        }
    }

    ArrayList<LatLng> MarkerPoints;
    private GoogleMap mMap;
    GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    Marker mCurrLocationMarker;
    LocationRequest mLocationRequest;
    LatLng origin;
    LatLng destination;
    ArrayList markerPoints = new ArrayList();


    /**
     * Stops a second direction request from being sent if onMapReady runs again; it is set right
     * after the first request and again when a route is drawn.
     */
    private boolean isDirectionShow = false;

    public void onMapReady(GoogleMap googleMap) {
        this.mMap = googleMap;
        // These hold the same coordinates as originData and destinationData; this pair is the one
        // the request, markers and camera use.
        origin = new LatLng(v_lat, v_lng);
        destination = new LatLng(u_lat, u_lng);


        if (!isDirectionShow) {
            requestDirection();
            isDirectionShow = true;
        }

        // Frames both points before any route arrives: the bounds are fitted into a box as wide as
        // the display, 250 pixels tall, with 30 pixels of padding.
        LatLngBounds bounds = new LatLngBounds.Builder().include(origin).include(destination).build();
        Point displaySize = new Point();

        getWindowManager().getDefaultDisplay().getSize(displaySize);
        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, displaySize.x, 250, 30));
    }

    /**
     * Runs asynchronously and reports back to onDirectionSuccess or onDirectionFailure on this
     * activity; it reads origin and destination, so it must only run after onMapReady has set
     * them.
     */
    public void requestDirection() {
        String key = "YOUR_GOOGLE_MAPS_API_KEY";
        GoogleDirection.withServerKey(key)
                .from(origin)
                .to(destination)
                .transportMode("driving")
                .execute(this);
    }

    public void onDirectionSuccess(Direction direction, String rawBody) {
        // Only the first route and its first leg are drawn; when the status is not OK, nothing is
        // drawn and no message appears.
        if (direction.isOK()) {
            Route route = direction.getRouteList().get(0);

            mMap.addMarker((new MarkerOptions()).position(origin).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_red1)));
            mMap.addMarker((new MarkerOptions()).position(destination).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_gray_marker)));

            ArrayList<LatLng> directionPositionList = route.getLegList().get(0).getDirectionPoint();
            // Turns the leg's list of points into a polyline of width 5 in blue.
            PolylineOptions polylineOptions = DirectionConverter.createPolyline(DirectionActivity.this, directionPositionList, 5, Color.BLUE);
            mMap.addPolyline(polylineOptions);

            // This second camera move replaces the framing made in onMapReady with an animation to
            // the route's own bounding box.
            setCameraWithCoordinationBounds(route);
            isDirectionShow = true;
        }
    }

    public void onDirectionFailure(Throwable t) {
        messageUtil.showErrorToast(t.getMessage());

    }

    private void setCameraWithCoordinationBounds(Route route) {
        LatLng southwest = route.getBound().getSouthwestCoordination().getCoordination();
        LatLng northeast = route.getBound().getNortheastCoordination().getCoordination();
        LatLngBounds bounds = new LatLngBounds(southwest, northeast);
        // Padding of 100 pixels keeps the route's ends away from the map edges.
        this.mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
    }

}
