// A plain stand-in for AMap's AMapLocationClientOption (com.amap.api.location), not the real SDK:
// the stand-in client gives one fix per startLocation() whatever the options.
package com.amap.api.location;

public class AMapLocationClientOption {
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        return this;
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
