// A plain stand-in for AMap's RegeocodeAddress (com.amap.api.services.geocoder), not the real SDK.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String city;
    private final String district;

    RegeocodeAddress(String city, String district) {
        this.city = city;
        this.district = district;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
