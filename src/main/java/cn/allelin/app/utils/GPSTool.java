/*
 * Starts locating as soon as it is built and reports through the two-argument onSuccess, longitude
 * first and latitude second, both as text.
 */
package cn.allelin.app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import cn.allelin.app.api.interfaces.imp.ApiResult;

/** Hands each GPS fix on as onSuccess(lng, lat); without permission (asked for) or GPS, onFailure(). */
public class GPSTool implements LocationListener {
    private final Context context;
    private final Activity activity;
    private final ApiResult<String> result;

    public GPSTool(Context context, Activity activity, ApiResult<String> result) {
        this.context = context;
        this.activity = activity;
        this.result = result;
        // The result is used during construction, so it must be ready before this call.
        startLocation();
    }

    public void startLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String permission = Manifest.permission.ACCESS_FINE_LOCATION;
        if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            // Failure is reported at once, without waiting for the user's answer, so locating
            // after a later grant needs another startLocation call.
            activity.requestPermissions(new String[]{permission}, 1);
            result.onFailure();
        } else if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Asks for updates at most about once a second, with no minimum distance, so every GPS
            // fix reaches onLocationChanged.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
        } else {
            // A denied permission and a GPS provider that is switched off both end in the same
            // onFailure.
            result.onFailure();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each value is written with String.valueOf, so 103.8 arrives as "103.8".
        result.onSuccess(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
    }
}
