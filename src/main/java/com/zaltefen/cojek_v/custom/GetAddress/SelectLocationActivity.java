/*
 * onCreate disables the confirm button and asks for the map asynchronously; onMapReady then
 * installs a tap listener and selects the starting point, if there is one. Every selection goes
 * through selectPoint, which moves the single marker, replaces selected with a new Address holding
 * coordinate text and enables confirm. A background geocoder thread later fills that same Address
 * object on the main thread, so selected is the state shared by taps, geocoder replies and the
 * confirm button.
 */
package com.zaltefen.cojek_v.custom.GetAddress;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.custom.GetAddress.util.UserData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Address picker: the user taps a point on the map and confirms it. Returns RESULT_OK with the
 * extra "address" (a UserData.Address with the point and, where the Geocoder knows them, the
 * address line, city, state, zipcode and country). Starts at the first of the "saved_address"
 * extras, else at the last known location.
 */
public class SelectLocationActivity extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * Null until onMapReady; selectPoint is only reached after it is set.
     */
    private GoogleMap map;
    private TextView txtAddress;
    private Button btnConfirm;
    /**
     * Confirming before the geocoder answers returns an Address holding only the coordinates and
     * their text.
     */
    private UserData.Address selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);
        txtAddress = findViewById(R.id.select_location_address);
        btnConfirm = findViewById(R.id.select_location_confirm);
        // Enabled only after selectPoint has set selected, so the result extra is never null.
        btnConfirm.setEnabled(false);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("address", selected));
                finish();
            }
        });
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.select_location_map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                selectPoint(latLng);
            }
        });
        // With no saved address and no usable location this is null: the map keeps its default
        // view and confirm stays disabled until a tap.
        LatLng start = initialPoint();
        if (start != null) {
            selectPoint(start);
        }
    }

    @SuppressWarnings("unchecked")
    private LatLng initialPoint() {
        // Only the first saved address is used; a missing or empty list falls through to the
        // device location.
        ArrayList<UserData.Address> saved = (ArrayList<UserData.Address>) getIntent().getSerializableExtra("saved_address");
        if (saved != null && !saved.isEmpty()) {
            return new LatLng(saved.get(0).getLat(), saved.get(0).getLng());
        }
        // Either fine or coarse permission is enough; the lookup is skipped only when both are
        // missing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Only enabled providers are asked, and the first one with a cached fix wins, however old
        // that fix is.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                return new LatLng(location.getLatitude(), location.getLongitude());
            }
        }
        return null;
    }

    private void selectPoint(LatLng point) {
        // Clearing first keeps a single marker on the map.
        map.clear();
        map.addMarker(new MarkerOptions().position(point));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 15f));

        final UserData.Address address = new UserData().new Address();
        address.setLat(point.latitude);
        address.setLng(point.longitude);
        // Locale.US keeps the decimal point a dot; e.g. 12.3456789, 98.7 becomes "12.345679,
        // 98.700000".
        address.setAddress(String.format(Locale.US, "%.6f, %.6f", point.latitude, point.longitude));
        selected = address;
        txtAddress.setText(address.getAddress());
        btnConfirm.setEnabled(true);

        if (Geocoder.isPresent()) {
            // Each selection starts its own thread, so replies can arrive out of order.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    geocode(address);
                }
            }, "SelectLocationGeocoder").start();
        }
    }

    /**
     * Fills the address from the Geocoder (blocking, so off the main thread) and shows it if the
     * point is still the selected one.
     */
    @SuppressWarnings("deprecation")
    private void geocode(final UserData.Address address) {
        final List<Address> results;
        try {
            results = new Geocoder(this, Locale.getDefault()).getFromLocation(address.getLat(), address.getLng(), 1);
        } catch (IOException | IllegalArgumentException e) {
            Log.w("SelectLocation", "Geocoder failed", e);
            return;
        }
        if (results == null || results.isEmpty()) {
            return;
        }
        // Fields are written on the main thread, the same thread that reads selected when confirm
        // is pressed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Address result = results.get(0);
                // The index is -1 when the result has no address lines, and the coordinate text is
                // kept then.
                if (result.getMaxAddressLineIndex() >= 0) {
                    address.setAddress(result.getAddressLine(0));
                }
                // These may be set to null; the Address getters return an empty string for them.
                address.setCity(result.getLocality());
                address.setState(result.getAdminArea());
                address.setZipcode(result.getPostalCode());
                address.setCountry(result.getCountryName());
                // A late reply for an earlier tap still fills its own Address but never overwrites
                // the text shown for the current one.
                if (address == selected) {
                    txtAddress.setText(address.getAddress());
                }
            }
        });
    }
}
