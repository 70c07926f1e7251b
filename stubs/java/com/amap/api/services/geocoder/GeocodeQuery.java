// A plain stand-in for AMap's GeocodeQuery (com.amap.api.services.geocoder), not the real SDK.
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    final String locationName;
    final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }
}
