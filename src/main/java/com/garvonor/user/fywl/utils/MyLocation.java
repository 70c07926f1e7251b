/*
 * Runs a single high-accuracy AMap location fix, stores the result in VariableValue, and tells a
 * registered LocationListener whether the server returned an id for the located city. getInstance
 * creates the singleton and then calls initLocation, which configures a new static
 * AMapLocationClient, attaches OnLocationChange and starts it. On a fix, the city name is read
 * from the location or, when none is usable, from an asynchronous reverse geocode. requestCityId
 * then asks the server for the id, while instertCityData posts the city and coordinates. The
 * client, geocoder and listener are static and shared by every caller.
 */
package com.garvonor.user.fywl.utils;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.garvonor.user.fywl.MyApplication;
import com.garvonor.user.fywl.bean.CheckCityBean;
import com.garvonor.user.fywl.interf.CustomItemClickList;
import com.garvonor.user.fywl.net.core.HttpCore;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyLocation
{

    private static MyLocation myLocation;
    /**
     * Holds one listener for all callers; each setLocationListener replaces it, and it stays null
     * until first set.
     */
    private static CustomItemClickList.LocationListener locationCallBack;

    private void MyLocation() {

    }

    /**
     * The first call builds the instance and starts a fix at once; later calls return it without
     * locating again.
     */
    public static MyLocation getInstance()
    {
        if(myLocation == null)
        {
            myLocation = new MyLocation();
            // myLocation must already be assigned here, because initLocation calls setListener and
            // startLocation on it.
            initLocation(MyApplication.getApplicaiton());
        }
        return myLocation;
    }
    public void setLocationListener(CustomItemClickList.LocationListener callBack)
    {
        MyLocation.locationCallBack = callBack;
    }




    private static AMapLocationClient mLocationClient = null;

    /**
     * Created when the class loads, from the application object, so MyApplication must be set up
     * before MyLocation is first used.
     */
    private static GeocodeSearch geocodeSearch = new GeocodeSearch(MyApplication.getApplicaiton());
    /**
     * Each call builds a fresh client, replaces the static reference and starts it; myLocation
     * must be non-null.
     */
    public static void initLocation(Context context) {
        AMapLocationClientOption mLocationOption;
        mLocationOption = new AMapLocationClientOption();   //初始化定位参数
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);    //设置定位模式为高精度模式
        mLocationOption.setLocationCacheEnable(false);   //关闭缓存机制
        // In one-shot mode the client stops after delivering a result, so a new fix needs
        // startLocation or reStartLocation.
        mLocationOption.setOnceLocation(true);    //设置定位一次
        mLocationOption.setOnceLocationLatest(true);  //优先返回精度最高的定位结果

        //构造定位客户端对象
        mLocationClient = new AMapLocationClient(context);

        mLocationClient.setLocationOption(mLocationOption);//设置定位参数

        myLocation.setListener(new OnLocationChange()); //设置监听回调
        myLocation.startLocation(); //启动定位
    }

    //设置监听回调
    public void setListener(AMapLocationListener listener)
    {
        // These instance methods act on the static client, which exists only after initLocation
        // has run through getInstance.
        mLocationClient.setLocationListener(listener);
    }

    //开启定位
    public void startLocation()
    {
        mLocationClient.startLocation();//启动定位
    }
    //停止定位
    public void stopLocation()
    {
        mLocationClient.stopLocation();//停止定位
    }
    //重新开始定位
    public void reStartLocation() {
        // Stops the current client if there is one; initLocation then creates and starts a new
        // one, so the start call below acts on that new client.
        if(mLocationClient != null) {
            mLocationClient.stopLocation();
        }
        initLocation(MyApplication.getApplicaiton());
        mLocationClient.startLocation();//启动定位
    }



    //声明定位回调监听器

    private static class OnLocationChange implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null result counts as failure and goes straight to the listener as false.
            if (amapLocation != null) {
                // AMap reports success as error code 0.
                if (amapLocation.getErrorCode() == 0) {
                    Log.d("location", "成功");
                    Log.d("location", "city:" + amapLocation.getCity());
                    // Names ending in 市 are kept as they are; names ending in 省 are replaced by
                    // the location's description. Any other value, including null, leaves
                    // VariableValue.city as it was, possibly from an earlier fix.
                    if (amapLocation.getCity() != null && amapLocation.getCity().endsWith("市")) {
                        VariableValue.city = amapLocation.getCity();
                        VariableValue.locationCity = VariableValue.city;
                    } else if (amapLocation.getCity() != null && amapLocation.getCity().endsWith("省")) {
                        VariableValue.city = amapLocation.getDescription();
                        VariableValue.locationCity = VariableValue.city;
                    }
                    // Coordinates are stored on every successful fix, even when no city name was
                    // taken.
                    VariableValue.lat = amapLocation.getLatitude();
                    VariableValue.lon = amapLocation.getLongitude();

                    // With a city in hand, the id lookup and the upload run now; otherwise
                    // getCityName reverse-geocodes the coordinates and runs them from its
                    // callback.
                    if (VariableValue.city != null && !VariableValue.city.equals("")) {
                        requestCityId(VariableValue.city);
                        instertCityData(VariableValue.city, VariableValue.lat, VariableValue.lon);
                    } else {
                        LatLonPoint latLonPoint = new LatLonPoint(VariableValue.lat, VariableValue.lon);
                        getCityName(latLonPoint);
                    }
                } else {
                    // On failure, the error code and info are posted as the city name, with
                    // coordinates 0.0 and 0.0.
                    instertCityData("失败ErrCode:" + amapLocation.getErrorCode() + "errInfo" + amapLocation.getErrorInfo(), 0.0, 0.0);
                    //定位失败
                    Log.d("location", "失败");
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    locationCallBack.locationCallBack(false);
                }
            } else {
                Log.d("location", "失败");
                locationCallBack.locationCallBack(false);
            }
        }
    }

    /**
     * 存储城市
     * @param city
     * @param lat
     * @param lon
     */
    private static void instertCityData(String city, double lat, double lon) {
        // The response is only logged and failures are ignored; no state depends on this upload.
        HttpCore.getUserUrls().addAreaMessage(getAreaMaps(city, lat, lon)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d("result", "存储response:" + response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     *查询城市ID
     * @param cityName
     */
    private static void requestCityId(String cityName) {

        // Reports true only when the body parses and isSuccess() holds. A null body, an
        // unsuccessful result, a body that is not JSON, an IOException or a network failure each
        // report false.
        HttpCore.getUserUrls().checkCityName(checkNameMaps(cityName)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                if(response.body()==null){
                    if(locationCallBack!=null){
                        locationCallBack.locationCallBack(false);
                    }
                }else{
                    // string() reads the body once and may throw IOException; malformed JSON
                    // throws JsonSyntaxException, and both are caught below.
                    CheckCityBean checkCityBean= GsonUtils.getGsonBean(response.body().string(),CheckCityBean.class);
                    if (checkCityBean!=null&&checkCityBean.isSuccess()){
                        VariableValue.cityId = checkCityBean.getId();
                        VariableValue.locationCityId = checkCityBean.getId();
                        if(locationCallBack!=null){
                            locationCallBack.locationCallBack(true);
                        }
                    }else{
                        if(locationCallBack!=null){
                            locationCallBack.locationCallBack(false);
                        }
                    }
                }

                } catch (IOException | JsonSyntaxException e) {
                    e.printStackTrace();
                    if(locationCallBack!=null){
                        locationCallBack.locationCallBack(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(locationCallBack!=null){
                    locationCallBack.locationCallBack(false);
                }
            }
        });
    }

    /**
     * Coordinates become text by concatenation: lat 30.5 and lon 114.3 give "lat" = "30.5" and
     * "lng" = "114.3". The account entry is added only when VariableValue.account is non-null.
     */
    private static Map<String, String> getAreaMaps(String cityname, double lat, double lon) {
        Map<String, String> maps = new HashMap<>();
        maps.put("cityname", cityname);
        maps.put("lng", lon + "");
        maps.put("lat", lat + "");
        if (VariableValue.account!=null){
            maps.put("account",VariableValue.account);
        }
        return maps;
    }

    private static Map<String, String> checkNameMaps(String cityname) {

        Map<String, String> maps = new HashMap<>();
        maps.put("cityname", cityname);
        return maps;
    }

    private static void getCityName(LatLonPoint latLonPoint) {
        Log.d("location", "====查询城市名称");
        // Searches within 3000 meters of the point, with coordinates in the AMap (autonavi)
        // system.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 3000, "autonavi");
        // Each call replaces the geocoder's listener; the result arrives asynchronously after
        // getFromLocationAsyn.
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // Only code 1000 is handled; any other code ends here with no lookup, no upload
                // and no listener call.
                if (rCode == 1000) {
                    Log.d("location", "city:" + regeocodeResult.getRegeocodeAddress().getCity());
                    Log.d("location", "Distric:" + regeocodeResult.getRegeocodeAddress().getDistrict());
                    String city = regeocodeResult.getRegeocodeAddress().getCity();
                    String description = regeocodeResult.getRegeocodeAddress().getDistrict();
                    //城市名以省结尾时取区县名
                    if (city != null && city.endsWith("市")) {
                        VariableValue.city = city;
                        VariableValue.locationCity = VariableValue.city;
                    } else if (city != null && city.endsWith("省")) {
                        VariableValue.city = description;
                        VariableValue.locationCity = VariableValue.city;
                    } else if (city == null && description != null && description.endsWith("市")) {
                        // A null city with a district ending in 市 takes the district as the city.
                        VariableValue.city = description;
                        VariableValue.locationCity = VariableValue.city;
                    }
                    // Runs even when no branch above matched, and then uses whatever
                    // VariableValue.city already held.
                    requestCityId(VariableValue.city);
                    instertCityData(VariableValue.city, VariableValue.lat, VariableValue.lon);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

            }
        });
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }
}
