// A small working replacement of AMap's geocoding service (com.amap.api.services.geocoder.GeocodeSearch),
// not the real SDK: it looks names and points up in the "cities" of /backend/seed.json (the cities the
// backend replacement serves) and answers on the main looper, rCode 1000 on a match and 1901 otherwise.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GeocodeSearch {
    private static final int FOUND = 1000;
    private static final int NOT_FOUND = 1901;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** The nearest city to the point. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        City nearest = null;
        for (City city : cities()) {
            if (nearest == null || distance(city, query.point) < distance(nearest, query.point)) {
                nearest = city;
            }
        }
        // The district is always empty here, whereas AMap fills it in from its reverse-geocoding
        // service.
        final RegeocodeResult result = new RegeocodeResult(
                nearest == null ? null : new RegeocodeAddress(nearest.name, ""));
        final int rCode = nearest == null ? NOT_FOUND : FOUND;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, rCode);
                }
            }
        });
    }

    /** The point of the city whose name is the query's name, with or without its trailing 市. */
    public void getFromLocationNameAsyn(GeocodeQuery query) {
        List<GeocodeAddress> found = new ArrayList<>();
        for (City city : cities()) {
            // Only city names match here, the query's city is never read, and at most one address
            // comes back; AMap geocodes any address.
            if (city.name.equals(query.locationName) || city.name.equals(query.locationName + "市")) {
                found.add(new GeocodeAddress(new LatLonPoint(city.lat, city.lng)));
                break;
            }
        }
        final GeocodeResult result = new GeocodeResult(found);
        final int rCode = found.isEmpty() ? NOT_FOUND : FOUND;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(result, rCode);
                }
            }
        });
    }

    private static double distance(City city, LatLonPoint p) {
        double dLat = city.lat - p.getLatitude();
        // Squared flat-earth distance with longitude scaled by cos(latitude); at latitude 60 a
        // degree of longitude counts as half a degree.
        double dLng = (city.lng - p.getLongitude()) * Math.cos(Math.toRadians(p.getLatitude()));
        return dLat * dLat + dLng * dLng;
    }

    private static List<City> cities() {
        try (Reader in = new InputStreamReader(
                GeocodeSearch.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)) {
            Seed seed = new Gson().fromJson(in, Seed.class);
            return seed.cities == null ? Collections.<City>emptyList() : seed.cities;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static class Seed {
        List<City> cities;
    }

    private static class City {
        String name;
        double lat;
        double lng;
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
