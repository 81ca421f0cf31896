/*
 * Requests a single high-accuracy location fix with address data from the AMap client and passes
 * the result to the listener.
 */
package com.mirivex.ymt.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

/**
 * 高德定位：定位一次，结果交给 LonLatListener
 */
public class MapUtils {
    private AMapLocationClient mLocationClient;

    public interface LonLatListener {
        void getLonLat(AMapLocation aMapLocation);
    }

    public void getLonLat(Context context, final LonLatListener lonLatListener) {
        mLocationClient = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(aMapLocation -> {
            lonLatListener.getLonLat(aMapLocation);
            // The client is destroyed once the result has been delivered, because the option asks
            // for one fix and the client is not reused.
            mLocationClient.onDestroy(); // 只定位一次
        });
        mLocationClient.startLocation();
    }
}
