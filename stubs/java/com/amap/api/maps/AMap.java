// A small working replacement of AMap (com.amap.api.maps.AMap), not the real SDK: it keeps the camera
// and the listeners, shows markers as child views of its MapView (a click on one is a marker click),
// and takes my-location fixes from the AMapLocationClient stand-in.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private AMapLocationClient locationClient;
    private Marker myLocationMarker;
    private int markerCount;
    private OnMyLocationChangeListener myLocationChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    /** Enabling asks the location stand-in for a fix; a good fix shows the dot (a marker) and goes to the listener. */
    public void setMyLocationEnabled(boolean enabled) {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient = null;
        }
        if (!enabled) {
            if (myLocationMarker != null) {
                myLocationMarker.remove();
                myLocationMarker = null;
            }
            return;
        }
        locationClient = new AMapLocationClient(mapView.getContext());
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location.getErrorCode() != 0) {
                    return;
                }
                showMyLocation(location);
                if (myLocationChangeListener != null) {
                    myLocationChangeListener.onMyLocationChange(location);
                }
            }
        });
        // Only one fix is asked for here. In the SDK, my-location by default keeps locating and
        // moves the camera to each fix. Here the dot never moves again unless my-location is
        // enabled again, and the camera never follows it.
        locationClient.startLocation();
    }

    /** The dot is one marker for as long as my-location stays on; later fixes only move it. */
    private void showMyLocation(Location location) {
        LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
        if (myLocationMarker != null) {
            myLocationMarker.getOptions().position(point);
            mapView.requestLayout();
        } else if (myLocationStyle.isMyLocationShowing()) {
            myLocationMarker = addMarker(new MarkerOptions().position(point).icon(myLocationStyle.getMyLocationIcon()));
        }
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** The camera moves at once; the listener hears of it on the main looper, as from the real render thread. */
    public void moveCamera(CameraUpdate update) {
        final CameraPosition position = update.cameraPosition;
        cameraPosition = position;
        mapView.requestLayout();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(position);
                    cameraChangeListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        ImageView view = new ImageView(mapView.getContext());
        if (options.getIcon() != null) {
            view.setImageBitmap(options.getIcon().getBitmap());
        }
        final Marker marker = new Marker("Marker" + (++markerCount), options, view);
        view.setTag(marker);
        view.setContentDescription(marker.getId());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boolean the listener returns is ignored here. In the SDK, returning false
                // also lets the map run its default click handling, such as moving to the marker.
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
            }
        });
        mapView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return marker;
    }

    /** The markers still on the map, in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        // Every marker still on the map is listed, whether or not its point lies inside the
        // visible area, unlike the SDK, which returns only the markers on screen.
        List<Marker> markers = new ArrayList<>();
        for (int i = 0; i < mapView.getChildCount(); i++) {
            if (mapView.getChildAt(i).getTag() instanceof Marker) {
                markers.add((Marker) mapView.getChildAt(i).getTag());
            }
        }
        return markers;
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }
}
