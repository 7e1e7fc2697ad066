/*
 * Single shared instance that gets one position from LocationManager and passes its latitude and
 * longitude, wrapped in a BDLocation, to the listener. getLocation needs fine or coarse
 * permission, then uses the newest cached fix among the enabled providers and delivers it through
 * a main-thread post. Only when no provider has a cached fix does it ask the best enabled provider
 * for one update. The listener is read at delivery time, so setting it right after getLocation()
 * still works.
 */
package com.syrovio.xiaoxuanfeng.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.baidu.location.BDLocation;
import com.syrovio.xiaoxuanfeng.base.MyApp;

/**
 * One location fix from Android's location service, handed to the listener on the main thread.
 * Without the location permission or a fix nothing is handed.
 */
public class LocationUtil {
    private static LocationUtil instance;
    /**
     * Holds one listener, so a later setLocationResult replaces it, even for a fix still pending.
     */
    private LocationResult locationResult;

    public interface LocationResult {
        void locationCallback(BDLocation bdLocation);
    }

    /**
     * synchronized so two threads cannot each create an instance.
     */
    public static synchronized LocationUtil getInstance() {
        if (instance == null) {
            instance = new LocationUtil();
        }
        return instance;
    }

    public void setLocationResult(LocationResult locationResult) {
        this.locationResult = locationResult;
    }

    /** Starts a fix: the newest last-known location of an enabled provider, else one update. */
    public void getLocation() {
        Context context = MyApp.getAppContext();
        // Either permission is enough; with neither the call returns and the listener is never
        // called.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                // Only age decides: a 5-minute-old fix loses to a 1-minute-old one from another
                // provider, whatever their accuracy.
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            if (best != null) {
                // Posted, so a listener set right after getLocation() still gets it.
                final Location fix = best;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(fix);
                    }
                });
                return;
            }
            // Default Criteria over enabled providers only; with none enabled it returns null and
            // nothing is delivered.
            String provider = manager.getBestProvider(new Criteria(), true);
            if (provider != null) {
                // Updates come on the main looper, so on both paths deliver runs on the main
                // thread.
                manager.requestSingleUpdate(provider, new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        deliver(location);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                }, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // Permission withdrawn meanwhile: no fix.
        }
    }

    private void deliver(Location location) {
        // A fix that arrives before any listener is set is dropped.
        if (locationResult == null || location == null) {
            return;
        }
        // Only latitude and longitude are copied; the other BDLocation fields keep their defaults.
        BDLocation bdLocation = new BDLocation();
        bdLocation.setLatitude(location.getLatitude());
        bdLocation.setLongitude(location.getLongitude());
        locationResult.locationCallback(bdLocation);
    }
}
