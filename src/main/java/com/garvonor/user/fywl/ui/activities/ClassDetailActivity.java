/*
 * Shows the sellers of one category, passed in the "classId" bundle along with a "title", as a
 * paged list with pull-to-refresh and load-more. Every request needs VariableValue.cityId and
 * coordinates. Without coordinates it starts MyLocation and loads page 1 from locationCallBack;
 * without a city id it first checks the coarse location permission. Each reply appends a page to
 * sellerlistBeanList, which the adapter shares. Refresh clears that list and resets pageNo,
 * load-more advances pageNo up to totalPage, and a failed load-more steps it back. Tapping a
 * seller opens DetailMarchantActivity with its id.
 */
package com.garvonor.user.fywl.ui.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.adapter.ClassDetialAdapter;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.ClassDetailBean;
import com.garvonor.user.fywl.interf.CustomItemClickList;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.MyLocation;
import com.garvonor.user.fywl.utils.ToastUtils;
import com.garvonor.user.fywl.utils.VariableValue;
import com.garvonor.user.fywl.widget.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        CustomItemClickList.OnListRefreshMoreData, AdapterView.OnItemClickListener, CustomItemClickList.LocationListener {

    private Presenter presenter;
    private SwipeRefreshLayout refreshLayout;
    private RefreshListView refreshListView;
    private List<ClassDetailBean.SellerlistBean> sellerlistBeanList;
    private ClassDetialAdapter classDetialAdapter;
    private String classId;
    private String title;
    private LinearLayout llWait;
    /**
     * Set from each successful reply and 0 before the first one, so a load-more before any reply
     * shows the no-more-data message.
     */
    private int totalPage;
    /**
     * Request code used to match the answer in onRequestPermissionsResult.
     */
    private int WRITE_COARSE_LOCATION_REQUEST_CODE = 1;
    /**
     * Last page requested, counted from 1.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_class_detial, null);
    }

    @Override
    protected void initContentView() {
        presenter = new PresenterImpl(this);
        sellerlistBeanList = new ArrayList<>();
        classDetialAdapter = new ClassDetialAdapter(sellerlistBeanList);
        Bundle bundle = getIntent().getBundleExtra("classId");
        classId = bundle.getString("classId");
        title = bundle.getString("title");
        setTitleCenterText(title);
        llWait = (LinearLayout) findViewById(R.id.ll_wait);
        refreshListView = (RefreshListView) findViewById(R.id.refresh_listview);
        refreshListView.setOnItemClickListener(this);
        refreshListView.setAdapter(classDetialAdapter);
        refreshListView.setListener(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreh_layout);
        refreshLayout.setOnRefreshListener(this);
        // A city id is required; a latitude or longitude of exactly 0 is treated as having no fix
        // yet.
        if ((VariableValue.cityId != null && !VariableValue.cityId.equals(""))){
            if ((VariableValue.lat != 0 && VariableValue.lon != 0)){
                showProgress(true);
                // The first load asks for page 1, matching pageNo's initial value.
                presenter.getSellerList(0, getSellerListParams(classId, 1));
            }else {
                MyLocation.getInstance().setLocationListener(this);
                MyLocation.getInstance().startLocation();
            }
        }else {
            checkJurisdiction();
        }
    }

    /**
     * Every value is sent as a string; pageSize stays fixed at 10.
     */
    private Map<String, String> getSellerListParams(String classId, int pageNo) {
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        params.put("cityId", VariableValue.cityId);
        params.put("latitude", String.valueOf(VariableValue.lat));
        params.put("longtitude", String.valueOf(VariableValue.lon));
        params.put("pageNo",String.valueOf(pageNo));
        params.put("pageSize",String.valueOf(pageSize));
        return params;
    }

    private boolean checkJurisdiction() {
        boolean jurisdiction = false;
        // Returns true only when the permission was already granted and location has been started;
        // otherwise it waits for onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // 请求权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    WRITE_COARSE_LOCATION_REQUEST_CODE);
        } else {
            MyLocation.getInstance().setLocationListener(this);
            MyLocation.getInstance().startLocation();
            jurisdiction = true;
        }
        return jurisdiction;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
//        requestPermissions 里可以多个权限申请同时放入数组里 所以通过循环length做出不同的处理;
        for (int i = 0; i < permissions.length; i++) {
//            log查看返回码：
            Log.d("permissions", "onRequestPermissionsResult:==index:" + i + "requestCode:" + requestCode + "permissions:" + permissions[i] + "grantResults:" + grantResults[i]);
//            判断申请哪一个权限返回码就是哪一个

            if (requestCode == WRITE_COARSE_LOCATION_REQUEST_CODE && grantResults[i] == PackageManager.PERMISSION_GRANTED && permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // Location starts only for this request code, and only when the coarse location
                // permission was granted.
                MyLocation.getInstance().setLocationListener(this);
                MyLocation.getInstance().startLocation();
                Log.d("result", "===获取了定位的权限");
            }
        }
    }
    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        // All loading indicators are stopped before the reply type is checked.
        showProgress(false);
        refreshLayout.setRefreshing(false);
        refreshListView.setRefresh(false);
        switch (type) {
            case 0:
                handlerClassDetailData(receiveContent);
                break;
        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
        refreshLayout.setRefreshing(false);
        refreshListView.setRefresh(false);
        // A failed load-more gives its page back, so the next pull asks for it again.
        if (pageNo > 1) pageNo--;
    }

    private void handlerClassDetailData(String receiveContent) {
        ClassDetailBean classDetailBean = GsonUtils.getGsonBean(receiveContent, ClassDetailBean.class);
        // An unsuccessful reply or an empty page shows llWait and leaves the rows already loaded
        // in place.
        if (classDetailBean.isSuccess() && classDetailBean.getSellerlist() != null && classDetailBean.getSellerlist().size() > 0) {
            llWait.setVisibility(View.GONE);
            totalPage = classDetailBean.getTotalPage();
            // Pages are appended, so the rows follow the order in which replies arrive.
            sellerlistBeanList.addAll(classDetailBean.getSellerlist());
            classDetialAdapter.notifyDataSetChanged();
        } else {
            llWait.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        if ((VariableValue.cityId != null && !VariableValue.cityId.equals(""))){
            if ((VariableValue.lat != 0 && VariableValue.lon != 0)){
                // Refresh restarts from page 1 and empties the list before the request, so the old
                // rows disappear while it waits.
                pageNo = 1;
                sellerlistBeanList.clear();
                classDetialAdapter.notifyDataSetChanged();
                presenter.getSellerList(0, getSellerListParams(classId, pageNo));
            }else {
                MyLocation.getInstance().setLocationListener(this);
                MyLocation.getInstance().startLocation();
                // No request is sent here, so the spinner is stopped; the list loads again when
                // locationCallBack reports success.
                refreshLayout.setRefreshing(false);
            }
        }else {
            refreshLayout.setRefreshing(false);
            checkJurisdiction();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("sellerId", sellerlistBeanList.get(position).getId());
        goToOtherActivity(DetailMarchantActivity.class, "sellerId", bundle);
    }

    @Override
    public void refreshMoreCallBack() {
        // With totalPage 3 and pageNo 2, page 3 is requested; at pageNo 3 the toast is shown and
        // the footer spinner is stopped.
        if (pageNo <totalPage){
            pageNo ++;
            presenter.getSellerList(0, getSellerListParams(classId, pageNo));
        }else {
            ToastUtils.showMessageLongTime("没有更多数据");
            refreshListView.setRefresh(false);
        }
    }

    @Override
    public void locationCallBack(boolean isSuccess) {
        if (isSuccess){
            // Always asks for page 1 without resetting pageNo or clearing the list, so the reply
            // is appended to any rows already shown; a failed fix sends nothing.
            presenter.getSellerList(0, getSellerListParams(classId, 1));
        }
    }
}
