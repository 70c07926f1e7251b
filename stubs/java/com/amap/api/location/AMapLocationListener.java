// A plain stand-in for AMap's AMapLocationListener (com.amap.api.location), not the real SDK.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
