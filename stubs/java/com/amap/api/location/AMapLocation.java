// A plain stand-in for AMap's AMapLocation (com.amap.api.location), not the real SDK: a Location with
// the error code, error info and city name the stand-in client fills in.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    int errorCode;
    String errorInfo = "success";
    String city = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }

    public String getDescription() {
        return city;
    }
}
