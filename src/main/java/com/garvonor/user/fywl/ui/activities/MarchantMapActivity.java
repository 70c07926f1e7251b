/*
 * Shows one seller on a map. onCreate binds the views, reads the seller id from the intent's
 * "seller_id" bundle, sets up the map and requests the seller details together with the current
 * coordinates. The reply draws a marker, fills and shows the detail popup, and centres the camera
 * on the seller. The popup calls back into callPhone and toMap, which open the phone and
 * navigation dialogs; the phone permission is requested first when it is missing. The activity
 * forwards its lifecycle calls to the MapView.
 */
package com.garvonor.user.fywl.ui.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.MarchantBean;
import com.garvonor.user.fywl.bean.SellerDetailBean;
import com.garvonor.user.fywl.dialog.CallPhoneDialog;
import com.garvonor.user.fywl.dialog.DetailMarchantDialog;
import com.garvonor.user.fywl.dialog.IntegralDialog;
import com.garvonor.user.fywl.dialog.NavigationDialog;
import com.garvonor.user.fywl.interf.CustomItemClickList;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.VariableValue;

import java.util.HashMap;
import java.util.Map;

public class MarchantMapActivity extends BaseActivity implements AMap.OnMarkerClickListener, CustomItemClickList.MarchantListener {
    private MapView mMapView;
    AMap aMap;
    private MyLocationStyle myLocationStyle;
    private ImageView ivGoMyLocation;
    private String sellerId;
    private DetailMarchantDialog detailMarchantDialog;
    private FrameLayout flRoot;
    private SellerDetailBean sellerDetailBean;
    private Presenter presenter;
    /**
     * Request code that onRequestPermissionsResult matches for the CALL_PHONE request made in
     * callPhone.
     */
    public int requestPhoneCode = 2;
    private int marchantType = 0;
    private MarchantBean marchantBean;
    private String marchantPhone;
    /**
     * Holds the last number passed to callPhone, so the dialog can still use it after the
     * permission result comes back.
     */
    private String tel = "";
    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_marchant_map,null);
    }

    /**
     * Left empty because all setup happens in onCreate, after super.onCreate has run.
     */
    @Override
    protected void initContentView() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleCenterText("商家地图");
        initView();
        // The MapView needs the saved state in onCreate before its map is fetched and configured
        // below.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(0);
        myLocationStyle.showMyLocation(true);
        aMap.setMyLocationStyle(myLocationStyle);
        // A location style is set, but the my-location layer stays off.
        aMap.setMyLocationEnabled(false);
        aMap.setOnMarkerClickListener(this);
        // The progress indicator stays visible until onReceiveDataFromNetSuccess or
        // onReceiveDataFromNetFailure hides it.
        showProgress(true);
        presenter.findSeller(0,getSellerDetailParams());
    }

    private void initView() {
        detailMarchantDialog = new DetailMarchantDialog(mContext,this);
        flRoot = (FrameLayout) findViewById(R.id.fl_root);
        mMapView = (MapView) findViewById(R.id.map);
        ivGoMyLocation = (ImageView) findViewById(R.id.iv_go_mylocation);
        presenter = new PresenterImpl(this);

        // Clicks go to this activity's onClick, which calls super.onClick before checking for the
        // location button.
        ivGoMyLocation.setOnClickListener(this);

        Bundle b = getIntent().getBundleExtra("seller_id");
        if (b != null) {
            // If the intent has no "seller_id" bundle, sellerId stays null, and the request params
            // carry that null.
            sellerId = b.getString("seller_id");
        }
    }

    /**
     * Reads sellerDetailBean, so it may only run after a successful reply has been parsed; the
     * success branch is its only caller.
     */
    private void drawMarker() {
        MarkerOptions markerOption = new MarkerOptions();
        LatLng latLng = new LatLng(sellerDetailBean.getFySeller().getLat(), sellerDetailBean.getFySeller().getLng());
        markerOption.position(latLng);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), R.mipmap.icon_house)));
        markerOption.setFlat(true);
        aMap.addMarker(markerOption);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_go_mylocation:
                // Jumps to the stored coordinates at zoom 18 with tilt 30 and bearing 0, without
                // animation.
                CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        new LatLng(VariableValue.lat, VariableValue.lon), 18, 30, 0));
                aMap.moveCamera(mCameraUpdate);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the click unconsumed, so the map's default marker handling still
        // runs.
        return false;
    }

    @Override
    public void callPhone(String tel) {
        this.tel = tel;
        // The permission is checked on every call. When it is missing, the dialog is deferred to
        // onRequestPermissionsResult, which reads the stored tel.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, requestPhoneCode);
        }else {
            CallPhoneDialog callPhoneDialog =  CallPhoneDialog.getInstance(tel);
            callPhoneDialog.show(getSupportFragmentManager(),"phone");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            Log.d("permissions","onRequestPermissionsResult:==index:"+i+"requestCode:"+requestCode+"permissions:"+permissions[i]+"grantResults:"+grantResults[i]);
            if (requestCode == requestPhoneCode) {
                // A denied CALL_PHONE permission shows nothing.
                if(grantResults[i] == PackageManager.PERMISSION_GRANTED && permissions[i].equals(Manifest.permission.CALL_PHONE)) {
                    CallPhoneDialog callPhoneDialog =  CallPhoneDialog.getInstance(tel);
                    callPhoneDialog.show(getSupportFragmentManager(),"phone");
                }
            }
        }
    }

    @Override
    public void toMap(Double lat, Double lng) {
        NavigationDialog dialog = NavigationDialog.getInstance(lat,lng);
        dialog.show(getSupportFragmentManager(),"map");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // The detail popup is dismissed together with the map, so it does not outlive the
        // activity.
        detailMarchantDialog.dismiess();
    }
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }


    private Map<String, String> getSellerDetailParams() {
        // Sends the seller id and the current latitude and longitude, so the server can report the
        // seller's distance.
        Map<String, String> params = new HashMap<>();
        params.put("sellerId", sellerId);
        params.put("latitude", String.valueOf(VariableValue.lat));
        params.put("longtitude", String.valueOf(VariableValue.lon));
        return params;
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        showProgress(false);
        // Every successful reply is parsed as SellerDetailBean, because findSeller with type 0 is
        // the only request this screen makes.
        sellerDetailBean = GsonUtils.getGsonBean(receiveContent,SellerDetailBean.class);
        if (sellerDetailBean.getScode() == -3) {
            // An scode of -3 opens a dialog with the server's message and "3" instead of drawing
            // the seller.
            IntegralDialog.getInstanceVerfication(sellerDetailBean.getMsg(),"3").show(getSupportFragmentManager(),"login");
        }else if (sellerDetailBean.isSuccess()){
            drawMarker();
            // The address is what goes into the detail popup's third field. The final argument 2
            // is passed along with the seller's id, name, distance, class name, coordinates and
            // phone.
            String buniessTime = sellerDetailBean.getFySeller().getAddress();
            detailMarchantDialog.setData(sellerDetailBean.getFySeller().getId(),sellerDetailBean.getFySeller().getName(),buniessTime,sellerDetailBean.getFySeller().getDistance(),
                    sellerDetailBean.getFySeller().getClassId().getName(),sellerDetailBean.getFySeller().getLat(),sellerDetailBean.getFySeller().getLng(),sellerDetailBean.getFySeller().getTel(),2);
            detailMarchantDialog.showPop(flRoot);
            // Centres on the seller at zoom 14 and keeps the camera's current tilt and bearing.
            CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(sellerDetailBean.getFySeller().getLat(), sellerDetailBean.getFySeller().getLng()), 14, aMap.getCameraPosition().tilt, aMap.getCameraPosition().bearing));
            aMap.moveCamera(mCameraUpdate);
        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
        showProgress(false);
    }
}
