/*
 * Shows an AMap map centred on the device, fills it with merchant markers for the area in view,
 * and opens a detail panel for the marker the user taps. onViewCreated shows a progress dialog and
 * posts a delayed message, and handleMessage then creates the map, styles the location dot and
 * registers the listeners. The first location fix moves the camera to zoom 14 and asks the
 * presenter for merchants; each later camera stop and each geocoded city choice asks again with
 * getMarchantOptions. marchantMap, oldMarker and checkMarchant track the markers and the
 * selection, and a marker's icon is changed by removing it and adding a replacement, so these must
 * be updated together.
 */
package com.garvonor.user.fywl.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.PermissionChecker;
import android.text.Html;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseFragment;
import com.garvonor.user.fywl.bean.MarchantBean;
import com.garvonor.user.fywl.dialog.CallPhoneDialog;
import com.garvonor.user.fywl.dialog.NavigationDialog;
import com.garvonor.user.fywl.enumation.MainTab;
import com.garvonor.user.fywl.interf.CustomItemClickList;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.ui.activities.CitySelecterActivity;
import com.garvonor.user.fywl.ui.activities.DetailMarchantActivity;
import com.garvonor.user.fywl.ui.activities.LoginActivity;
import com.garvonor.user.fywl.ui.activities.MessageActivity;
import com.garvonor.user.fywl.ui.activities.SeachMarchantStopActivity;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.MyLocation;
import com.garvonor.user.fywl.utils.VariableValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the map's location, marker, camera and geocode listener, the MyLocation callback and the
 * Handler callback for the delayed map setup, so these callbacks all share the fields below.
 */
public class LocationFragment extends BaseFragment implements
		AMap.OnMyLocationChangeListener, AMap.OnMarkerClickListener,
		CustomItemClickList.LocationListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnCameraChangeListener,
		Handler.Callback {

	private TextView tvMsg;
	private MapView mMapView;
	/**
	 * The marker that currently has the enlarged house icon, or null when nothing is selected.
	 */
	private Marker oldMarker;
	private String type;
	private LinearLayout llLocation;
	private FrameLayout flRoot;
	private int requestCityCode = 1;
	private MyLocation myLocation;
	private ImageView ivGoMyLocation,ivDel;
	private TextView tvCity,tvMarchantName,tvDis,tvClassity,tvBusniess;

    private LinearLayout llBottomLayer;
	private MarchantBean marchantBean;
	private Presenter presenter;
	/**
	 * Keyed by Marker.getId(). Changing an icon adds a new marker with a new id, so each restyle
	 * moves the entry from the old id to the new one.
	 */
	private Map<String, MarchantBean.ListBean> marchantMap;
	private double lon, lat;
	private GeocodeSearch geoCodeSeach;
	private RelativeLayout rlSeach;
	/**
	 * Set after the first location fix, so camera centring and the first merchant request happen
	 * once.
	 */
	private boolean firstLoad = false;
	/**
	 * Merchant of the selected marker. Used to keep the selection across marker refreshes and to
	 * open its details.
	 */
	private MarchantBean.ListBean checkMarchant;
	private MyLocationStyle myLocationStyle;
	private ProgressDialog progressDialog;
	private Handler handler;
	/**
	 * tel is set on each marker click. marchantPhone keeps the number being called so
	 * onRequestPermissionsResult can dial it after the permission prompt.
	 */
	private String tel,marchantPhone;
	private double sellerLat,sellerLon;
	/**
	 * Kept because mMapView.onCreate runs later, in handleMessage, and not in onViewCreated.
	 */
	private Bundle saveInstance;
	AMap aMap;
	/**
	 * Passed to every merchant request and not reassigned in this class.
	 */
	private int marchantType = 0;
	public int requestPhoneCode = 2;

	@Override
	protected View getContentView() {
		return View.inflate(mContext, R.layout.fragment_location, null);
	}

	@Override
	protected void initContentView(View view) {
		mMapView = (MapView) view.findViewById(R.id.map);
		tvMsg = (TextView) view.findViewById(R.id.tv_msg);
		ivGoMyLocation = (ImageView) view.findViewById(R.id.iv_go_mylocation);
		rlSeach = (RelativeLayout) view.findViewById(R.id.rl_search);
		llLocation = (LinearLayout) view.findViewById(R.id.ll_location);
		tvCity = (TextView) view.findViewById(R.id.tv_location);
		flRoot = (FrameLayout) view.findViewById(R.id.fl_root);
		tvMarchantName = (TextView) view.findViewById(R.id.tv_merchant_name);
		ivDel = (ImageView) view.findViewById(R.id.iv_del);
		tvDis = (TextView) view.findViewById(R.id.tv_dist);
		tvClassity = (TextView) view.findViewById(R.id.tv_classity);
		tvBusniess = (TextView) view.findViewById(R.id.tv_bussniess_time);
		llBottomLayer = (LinearLayout)view.findViewById(R.id.ll_bottom_layer);
		FrameLayout flClose = (FrameLayout) view.findViewById(R.id.fl_cancle);
		FrameLayout flCallPhone = (FrameLayout) view.findViewById(R.id.fl_call_marchant);
		FrameLayout flMap = (FrameLayout) view.findViewById(R.id.fl_go_merchant);

		llBottomLayer.setOnClickListener(new toMarchantDetail());
		flClose.setOnClickListener(new toCancel());
		flCallPhone.setOnClickListener(new toCallSeller());
		flMap.setOnClickListener(new toSellerLocation());

		llLocation.setOnClickListener(this);
		rlSeach.setOnClickListener(this);
		presenter = new PresenterImpl(this);
		ivGoMyLocation.setOnClickListener(this);
		tvMsg.setOnClickListener(this);
		geoCodeSeach = new GeocodeSearch(mContext);
		geoCodeSeach.setOnGeocodeSearchListener(this);
		handler = new Handler(this);
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setMessage("正在加载...");
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		saveInstance = savedInstanceState;
		Message msg = Message.obtain();
		progressDialog.show();
		// The empty message only starts the map setup about 800 ms later. The progress dialog
		// stays up until handleMessage dismisses it.
		handler.sendMessageDelayed(msg, 800);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Every message sent to this handler runs the full setup, because msg is not inspected.
		mMapView.onCreate(saveInstance);
		if (aMap == null) {
			aMap = mMapView.getMap();
		}
		aMap.getUiSettings().setZoomControlsEnabled(false);
		myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationType(5);
		myLocationStyle.interval(500); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
		myLocationStyle.showMyLocation(true);

		myLocationStyle.strokeColor(android.R.color.transparent);
		myLocationStyle.radiusFillColor(android.R.color.transparent);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.mylocation);
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
		myLocationStyle.myLocationIcon(bitmapDescriptor); //设置小蓝点的图标
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
		aMap.setOnMyLocationChangeListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnCameraChangeListener(this);
		progressDialog.dismiss();
		// Returning false lets the Handler's own handleMessage run too. Here it is a plain
		// Handler, so that adds nothing.
		return false;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.iv_go_mylocation:
				// Recentres on the last fix stored by onMyLocationChange and keeps the current
				// zoom, tilt and bearing.
				CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(
						VariableValue.lat, VariableValue.lon),
						aMap.getCameraPosition().zoom, aMap.getCameraPosition().tilt,
						aMap.getCameraPosition().bearing));
				aMap.moveCamera(mCameraUpdate);
				break;
			case R.id.tv_msg:
				goToOtherActivity(MessageActivity.class);
				break;
			case R.id.ll_location:
				startActivityForResult(new Intent(mContext,
						CitySelecterActivity.class), requestCityCode);
				break;
			case R.id.rl_search:
				// Search needs a logged-in user. Otherwise the login screen opens and search does
				// not.
				if(!VariableValue.isLogin){
					this.goToOtherActivity(LoginActivity.class);
					return;
				}
				goToOtherActivity(SeachMarchantStopActivity.class);
		}
	}

	@Override
	protected void initParams() {

	}

	/**
	 * Runs from onResume. For example, unReadMsg = 3 shows "您有3条新消息", and 0 hides the banner.
	 */
	private void isShowMsg() {
		if (VariableValue.unReadMsg != 0) {
			tvMsg.setVisibility(View.VISIBLE);
			tvMsg.setText("您有" + VariableValue.unReadMsg + "条新消息");
		} else {
			tvMsg.setVisibility(View.GONE);
		}
	}

	@Override
	public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
		// The request type is ignored. A failed or empty list leaves the current markers as they
		// are.
		marchantBean = GsonUtils.getGsonBean(receiveContent, MarchantBean.class);
		if (marchantBean.isSuccess()) {
			if (marchantBean.getList() != null && marchantBean.getList().size() > 0) {
				// Old markers are cleared before new ones are added, and the map is rebuilt, so
				// ids of removed markers do not stay in it.
				clearMarker();
                marchantMap = new HashMap<>();
				for (int i = 0; i < marchantBean.getList().size(); i++) {
					boolean isCheck = false;
					MarchantBean.ListBean marchant = marchantBean.getList().get(i);
					MarkerOptions markerOption = new MarkerOptions();
					LatLng latLng = new LatLng(marchant.getLat(), marchant.getLng());
					markerOption.position(latLng);
					// A merchant that was selected before the refresh keeps the house icon, and
					// its new marker becomes oldMarker so a later click can shrink it.
					if(checkMarchant != null && checkMarchant.getId().equals(marchant.getId())){
						markerOption.icon(BitmapDescriptorFactory.
								fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_house)));
                        isCheck = true;
                    }else{
						markerOption.icon(BitmapDescriptorFactory.
								fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_normal)));
					}
					markerOption.setFlat(true);//设置marker平贴地图效果
					Marker marker = aMap.addMarker(markerOption);
                    // Only the marker that matched checkMarchant is kept as oldMarker. oldMarker
                    // is not cleared when no merchant matches.
                    if(isCheck)
                        oldMarker = marker;
					marchantMap.put(marker.getId(), marchant);
				}
			}
		} 
	}

	/**
	 * Removes each marker returned by getMapScreenMarkers except the one with id "Marker1", which
	 * onMarkerClick also ignores.
	 */
	private void clearMarker() {
		List<Marker> markers = aMap.getMapScreenMarkers();
		for (Marker marker : markers) {
			if(marker.getId().equals("Marker1"))
				continue;
			marker.remove();
		}
	}

	@Override
	public void onReceiveDataFromNetFailure() {
		showProgress(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
        isShowMsg();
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

	public Map<String, String> getMarchantOptions() {
		Map<String, String> maps = new HashMap<>();
		maps.put("cityId", VariableValue.cityId);
		// Zoom is cut to an int, for example 14.7 becomes "14". The key names, including
		// "longtitude", are sent as written.
		maps.put("grade", String.valueOf((int) aMap.getCameraPosition().zoom));
		maps.put("latitude",String.valueOf(aMap.getCameraPosition().target.latitude));
		maps.put("longtitude",String.valueOf(aMap.getCameraPosition().target.longitude));
		return maps;
	}

	@Override
	public void onMyLocationChange(Location location) {
        // Every fix refreshes the shared coordinates that the go-to-my-location button uses.
        lon = location.getLongitude();
        lat = location.getLatitude();
		VariableValue.lat = lat;
		VariableValue.lon = lon;
		if(!firstLoad){
			myLocation = MyLocation.getInstance();
			myLocation.setLocationListener(this);
			// MyLocation reports back through locationCallBack, which updates the city label.
			myLocation.startLocation();
			CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(
					VariableValue.lat, VariableValue.lon),
					14, aMap.getCameraPosition().tilt, aMap.getCameraPosition().bearing));
			aMap.moveCamera(mCameraUpdate);
			presenter.getMarchantList(marchantType,getMarchantOptions());
			firstLoad = true;
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		String markerId;
		Marker selectMarker;
		// A tap on "Marker1" changes nothing, but the method still returns true.
		if(!marker.getId().equals("Marker1")){
			markerId = marker.getId();
			MarkerOptions markerOption = marker.getOptions();
			markerOption.icon(BitmapDescriptorFactory
					.fromBitmap(BitmapFactory
							.decodeResource(getResources(), R.mipmap.icon_house)));
			// The house-icon copy replaces the tapped marker. The entry moves to the copy's id
			// before the old id is removed, and checkMarchant is read before that removal.
			selectMarker = aMap.addMarker(markerOption);
			scaleAnim(selectMarker);
			marchantMap.put(selectMarker.getId(),marchantMap.get(marker.getId()));
			checkMarchant = marchantMap.get(marker.getId());
			marchantMap.remove(marker.getId());
			marker.remove();

			MarchantBean.ListBean marchant = marchantMap.get(selectMarker.getId());
			if (marchant != null) {
				String buniessTime;
				if(marchant.getBeginTime() != null && marchant.getEndTime() != null){
					buniessTime = "营业时间: " + marchant.getBeginTime() + "-" + marchant.getEndTime();
				}else{
					buniessTime = "营业时间: -";
				}
				sellerLat = marchant.getLat();
				sellerLon = marchant.getLng();
				llBottomLayer.setVisibility(View.VISIBLE);
				tel = marchant.getTel();
				tvMarchantName.setText(marchant.getName());
				tvClassity.setText(marchant.getClassName());
				String distance;
				if(marchant.getDistance() != null){
					// Four or more digits are shown as kilometres with two decimals. For "12345":
					// start = "12", then substring(2,4) = "34", giving "12.34公里". For "850":
					// "850米". </font> closes the blue span opened in data.
					if(marchant.getDistance().length() >= 4){
						String start = marchant.getDistance().substring(0,
								marchant.getDistance().length()-3);
						distance = start + "." +
								marchant.getDistance().
										substring(start.length(),marchant.getDistance().length()-1);
						distance += "</font>公里";
					}else{
						distance = marchant.getDistance() + "</font>米";
					}
				}else{
					distance = "</font>";
				}
				String data = buniessTime + "  <font color=\'#e0e0e0\'>|</font>   "
						+ "距您<font color=\'#03A9F4\'>" + distance;
					tvBusniess.setText(Html.fromHtml(data));
			}
			// A previously selected marker shrinks, and when its animation ends it is swapped for
			// a normal-icon copy that takes over its map entry.
			if(oldMarker != null && markerId != oldMarker.getId()){
				shrinkAnim(oldMarker);
				// The previous marker is captured because oldMarker is reassigned at the end of
				// this method, before the shrink animation finishes.
				Marker previousMarker = oldMarker;
				oldMarker.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart() {

					}

					@Override
					public void onAnimationEnd() {
						MarkerOptions oldOptions = previousMarker.getOptions();
						oldOptions.icon(BitmapDescriptorFactory
								.fromBitmap(BitmapFactory
										.decodeResource(getResources(), R.mipmap.icon_normal)));
						Marker normalMarker = aMap.addMarker(oldOptions);
						marchantMap.put(normalMarker.getId(), marchantMap.get(previousMarker.getId()));
						marchantMap.remove(previousMarker.getId());
						previousMarker.remove();
					}
				});
			}
			// The tapped marker's replacement becomes the selection that the next tap or cancel
			// will reset.
			oldMarker= selectMarker;
		}
		return true;
	}

	/**
	 * Grows the marker from nothing to 1.2 times its size over 300 ms.
	 */
	private void scaleAnim(Marker marker) {
		Animation animation = new ScaleAnimation(0, 1.2f, 0, 1.2f);
		animation.setDuration(300);//整个移动所需要的时间
		animation.setInterpolator(new LinearInterpolator());
		marker.setAnimation(animation);
		marker.startAnimation();
	}

	/**
	 * Shrinks the marker to 0.7 times its size over 200 ms, before it is swapped for its
	 * normal-icon copy.
	 */
	private void shrinkAnim(Marker marker) {
		Animation animation = new ScaleAnimation(1, 0.7f, 1, 0.7f);
		animation.setDuration(200);//整个移动所需要的时间
		animation.setInterpolator(new LinearInterpolator());
		marker.setAnimation(animation);
		marker.startAnimation();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// City picker result: the city is stored globally and geocoded. The answer comes in
		// onGeocodeSearched, which moves the camera and requests merchants. The home tab fragment,
		// when present, is also told the new city.
		if (requestCode == requestCityCode && resultCode == Activity.RESULT_OK) {
			Fragment fragment;
			String city = data.getStringExtra("city_key");
			String cityId = data.getStringExtra("city_id_key");
			tvCity.setText(city);
			//通知占位用的fragment更新定位名称
			VariableValue.cityId = cityId;
			VariableValue.city = city;
			GeocodeQuery query = new GeocodeQuery(city, city);
			geoCodeSeach.getFromLocationNameAsyn(query);
			fragment = getFragmentManager().findFragmentByTag(MainTab.HomePage.getResName());
			if(fragment != null){
				((ClassifyFragment)fragment).refreshLocation(city,true);
			}
		}
	}

	/**
	 * Same as the city picker path, but it does not set VariableValue.city and does not notify the
	 * home tab.
	 */
	public void updateLocation(String city,String cityId){
        tvCity.setText(city);
        VariableValue.cityId = cityId;
        GeocodeQuery query = new GeocodeQuery(city, city);
        geoCodeSeach.getFromLocationNameAsyn(query);
    }

    @Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Checks the permission state itself rather than grantResults. When granted, it dials
		// marchantPhone right away with ACTION_CALL and skips CallPhoneDialog.
		if(requestCode == requestPhoneCode && PermissionChecker.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
			Intent intent = new Intent(Intent.ACTION_CALL);
			Uri data = Uri.parse("tel:" + marchantPhone );
			intent.setData(data);
			mContext.startActivity(intent);
		}
	}

	@Override
	public void locationCallBack(boolean isSuccess) {
		Fragment fragment = null;
		if (isSuccess) {
			tvCity.setText(VariableValue.city);
			//通知占位用的fragment更新定位名称
			fragment = getFragmentManager().findFragmentByTag(MainTab.HomePage.getResName());
			if(fragment != null){
				((ClassifyFragment)fragment).refreshLocation(VariableValue.city,true);
			}
		}
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
		// A failed or empty geocode leaves the camera and markers where they are.
		if (rCode != 1000 || geocodeResult == null || geocodeResult.getGeocodeAddressList() == null
				|| geocodeResult.getGeocodeAddressList().isEmpty()) {
			return;
		}
		// Only the first address is used, and the current zoom, tilt and bearing are kept.
		LatLonPoint latLonPoint = geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint();
		CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(
				latLonPoint.getLatitude(), latLonPoint.getLongitude()),
				aMap.getCameraPosition().zoom, aMap.getCameraPosition().tilt, aMap.getCameraPosition().bearing));//设置中心点
		aMap.moveCamera(mCameraUpdate);
		presenter.getMarchantList(marchantType,getMarchantOptions());
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {

	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		// Each finished camera move requests merchants for the new centre and zoom, so panning and
		// zooming refresh the markers.
		presenter.getMarchantList(marchantType,getMarchantOptions());
	}

	/**
	 * Deselects by swapping the house-icon marker for a normal-icon copy and moving its map entry.
	 * Expects oldMarker to be set, as it is after a marker tap.
	 */
	private class toCancel implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// The id is read before removal because the entry is moved after the copy is added.
			String oldId = oldMarker.getId();
			llBottomLayer.setVisibility(View.GONE);
			MarkerOptions markerOption = oldMarker.getOptions();
			markerOption.icon(BitmapDescriptorFactory
					.fromBitmap(BitmapFactory
							.decodeResource(getResources(), R.mipmap.icon_normal)));
			checkMarchant = null;
			oldMarker.remove();
			oldMarker = null;
			Marker cancelMarker = aMap.addMarker(markerOption);
			marchantMap.put(cancelMarker.getId(), marchantMap.get(oldId));
			marchantMap.remove(oldId);
		}
	}

	/**
	 * Opens the details of checkMarchant, the merchant chosen by the last marker tap.
	 */
	private class toMarchantDetail implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			bundle.putString("sellerId", checkMarchant.getId());
			goToOtherActivity(DetailMarchantActivity.class, "sellerId", bundle);
		}
	}

	/**
	 * Does nothing when the selected merchant has no phone number. Without CALL_PHONE it asks for
	 * the permission, and onRequestPermissionsResult finishes the call. With the permission it
	 * shows a confirmation dialog.
	 */
	private class toCallSeller implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			if(tel != null){
				marchantPhone = tel;
				if( ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
					ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE},requestPhoneCode);
				}else {
					CallPhoneDialog callPhoneDialog = CallPhoneDialog.getInstance(tel);
					callPhoneDialog.show(getChildFragmentManager(), "phone");
				}
			}
		}
	}

	/**
	 * Navigates to the coordinates stored by the last marker tap.
	 */
	private class toSellerLocation implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			NavigationDialog.getInstance(sellerLat,sellerLon).show(getFragmentManager(),"map");
		}
	}
}
