// Stand-in for the AMap SDK's AMapLocationClient (com.amap.api.location), which no registry serves:
// the position comes from Android's LocationManager (the newest last known fix, else one update),
// the address from android.location.Geocoder when there is one; the listener is called on the main
// thread with AMap's error codes (12: no permission, 13: no provider).
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager manager;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final LocationListener update = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            resolve(location);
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
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            deliver(new AMapLocation(12, "缺少定位权限"));
            return;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (best == null || last.getTime() > best.getTime())) {
                best = last;
            }
        }
        if (best != null) {
            resolve(best);
            return;
        }
        List<String> enabled = manager.getProviders(true);
        if (enabled.isEmpty()) {
            deliver(new AMapLocation(13, "定位失败，没有可用的定位来源"));
            return;
        }
        // Only the first enabled provider is asked, and only once. The option's location mode and
        // once-location flag are never read, while AMap chooses its sources by that mode and,
        // unless once-location is set, keeps reporting at an interval until stopLocation is
        // called.
        manager.requestSingleUpdate(enabled.get(0), update, Looper.getMainLooper());
    }

    public void stopLocation() {
        started = false;
        manager.removeUpdates(update);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void resolve(final Location location) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AMapLocation result = new AMapLocation(location);
                if (option.isNeedAddress() && Geocoder.isPresent()) {
                    try {
                        List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (found != null && !found.isEmpty()) {
                            Address a = found.get(0);
                            StringBuilder line = new StringBuilder();
                            for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
                                line.append(a.getAddressLine(i));
                            }
                            result.setAddress(line.toString());
                        }
                    } catch (Exception e) {
                        // no address: stays empty
                    }
                }
                deliver(result);
            }
        }).start();
    }

    private void deliver(final AMapLocation location) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }
}
