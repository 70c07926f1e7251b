// A device stand-in for AMap's AMapLocationClient (com.amap.api.location), not the real SDK: each
// startLocation() reports one fix on the main looper, read from the system properties
// amap.location.latitude, amap.location.longitude and amap.location.city (a start while that fix is
// still on its way adds none, as the SDK's client, once started, locates only once); without latitude
// and longitude it reports error 13, as a phone with no GPS, Wi-Fi or cell fix.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class AMapLocationClient {
    private static final int FIX = 1;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (handler.hasMessages(FIX)) {
            return;
        }
        final AMapLocation location = new AMapLocation("lbs");
        String lat = System.getProperty("amap.location.latitude", "");
        String lng = System.getProperty("amap.location.longitude", "");
        if (lat.isEmpty() || lng.isEmpty()) {
            location.errorCode = 13;
            location.errorInfo = "no location fix: no GPS, Wi-Fi or cell signal";
        } else {
            location.setLatitude(Double.parseDouble(lat));
            location.setLongitude(Double.parseDouble(lng));
            location.setTime(System.currentTimeMillis());
            location.city = System.getProperty("amap.location.city", "");
        }
        Message fix = Message.obtain(handler, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
        fix.what = FIX;
        handler.sendMessage(fix);
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }
}
