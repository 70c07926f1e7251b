/*
 * Drives a browse screen with a grid of categories in a list header and a paged guess-you-like
 * list below it, both loaded through one presenter and told apart by request type 0 for categories
 * and 1 for the guess list. The category request goes out from initParams; the guess list is
 * requested on resume or unhide while no category is held, on swipe refresh, after a city is
 * chosen, and may be requested after a location fix. Location permission and the shared city, city
 * id and coordinates in VariableValue decide whether the guess list is reloaded. A chosen city or
 * a location fix is also passed to the seller tab's LocationFragment.
 */
package com.garvonor.user.fywl.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.adapter.GuessLikeAdapter;
import com.garvonor.user.fywl.adapter.RecommendAdapter;
import com.garvonor.user.fywl.base.BaseFragment;
import com.garvonor.user.fywl.bean.ClassBean;
import com.garvonor.user.fywl.bean.GuessYouLikeBean;
import com.garvonor.user.fywl.dialog.IntegralDialog;
import com.garvonor.user.fywl.enumation.MainTab;
import com.garvonor.user.fywl.interf.CustomItemClickList;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.ui.activities.CitySelecterActivity;
import com.garvonor.user.fywl.ui.activities.ClassDetailActivity;
import com.garvonor.user.fywl.ui.activities.DetailMarchantActivity;
import com.garvonor.user.fywl.ui.activities.SeachMarchantStopActivity;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.HorizontalPageLayoutManager;
import com.garvonor.user.fywl.utils.MyLocation;
import com.garvonor.user.fywl.utils.ToastUtils;
import com.garvonor.user.fywl.utils.VariableValue;
import com.garvonor.user.fywl.widget.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, CustomItemClickList.OnListRefreshMoreData, CustomItemClickList.RecommendItemClick, AdapterView.OnItemClickListener, CustomItemClickList.LocationListener {
    private TextView tvCity;
    private RelativeLayout rlSeach;
    private LinearLayout llLocation;
    private LinearLayout llWait;
    private Presenter presenter;
    private View headView;
    /**
     * Request code sent with the coarse-location permission request; the answer goes to the
     * hosting activity, since the request is made through it.
     */
    private int WRITE_COARSE_LOCATION_REQUEST_CODE = 101;
    private RecommendAdapter recommendAdapter;
    private RecyclerView rv_guess;
    private BaseAdapter guessLikeAdapter;
    private List<ClassBean.ListBean> mClassBeanList;
    /**
     * Guess-you-like items, appended page by page; after a failure its size also sets pageNo back.
     */
    private List<GuessYouLikeBean.ListBean> mGuessList;
    private RefreshListView lv_classify_content;
    private HorizontalPageLayoutManager horizontalPageLayoutManager = null;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressDialog progressDialog;
    private int pageSize = 10;
    private int pageNo = 1;
    /**
     * Request code for the city picker, matched in onActivityResult.
     */
    private int requestCityCode = 3;
    /**
     * Page count from the latest non-empty guess answer; 0 until then, so a load-more before it
     * only shows the no-more-data toast.
     */
    private int totalPage;
    private boolean isToastMsg = false;

    @Override
    protected View getContentView() {
        return View.inflate(getContext(), R.layout.fragment_classify, null);
    }

    @Override
    protected void initContentView(View view) {
        mClassBeanList = new ArrayList<>();
        mGuessList = new ArrayList<>();

        // Asks for location permission if not yet granted; the boolean result is not used here,
        // and location is started either way.
        checkJurisdiction();
        MyLocation.getInstance().setLocationListener(this);
        MyLocation.getInstance().startLocation();
        headView = View.inflate(getContext(), R.layout.lv_head_view, null);
        llWait = (LinearLayout) headView.findViewById(R.id.ll_wait);
        llLocation = (LinearLayout) view.findViewById(R.id.ll_location);
        rv_guess = (RecyclerView) headView.findViewById(R.id.rv_recommed);
        rlSeach = (RelativeLayout) view.findViewById(R.id.rl_search);
        tvCity = (TextView) view.findViewById(R.id.tv_location);
        // This dialog is dismissed on the category answer (type 0) or on any failure, not on the
        // guess answer.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("正在加载...");
        progressDialog.show();
        if (VariableValue.city != null) {
            tvCity.setText(VariableValue.city);
        }
        horizontalPageLayoutManager = new HorizontalPageLayoutManager(2, 4);
        recommendAdapter = new RecommendAdapter(getContext(), mClassBeanList, this);
        rv_guess.setLayoutManager(horizontalPageLayoutManager);
        rv_guess.setAdapter(recommendAdapter);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        lv_classify_content = (RefreshListView) view.findViewById(R.id.lv_classify_content);
        // The header is added before setAdapter, making it list position 0 in onItemClick.
        lv_classify_content.addHeaderView(headView);
        lv_classify_content.setListener(this);
        guessLikeAdapter = new GuessLikeAdapter(mGuessList);
        lv_classify_content.setAdapter(guessLikeAdapter);
        lv_classify_content.setOnItemClickListener(this);
        // Clicks on these two views reach onClick below, which calls the base handler first.
        rlSeach.setOnClickListener(this);
        llLocation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_location:
                Intent intent = new Intent(mContext, CitySelecterActivity.class);
                startActivityForResult(intent, requestCityCode);
                break;
            case R.id.rl_search:
                goToOtherActivity(SeachMarchantStopActivity.class);
                break;
        }
    }

    @Override
    protected void initParams() {
        // The presenter is created here rather than in initContentView, so every other request
        // path relies on initParams having run first.
        presenter = new PresenterImpl(this);
        presenter.getMyClass(0, getMyClassParams());
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshViewByNet();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshViewByNet();
        }
    }

    /**
     * 获取网络数据----更新页面
     */
    private void refreshViewByNet() {
        // The guess list is requested, with type 1 and the current page and city parameters, only
        // while no category is held; once categories have arrived, resume and unhide send nothing.
        if (mClassBeanList.size() <= 0) {
            presenter.guessYouLike(1, getGuessYouLikeParams());
        }
    }

    /**
     * Reads the shared city id, coordinates and current pageNo at call time, so callers set pageNo
     * before building the map.
     */
    private Map<String, String> getGuessYouLikeParams() {
        Map<String, String> maps = new HashMap<>();
        maps.put("cityId", VariableValue.cityId);
        maps.put("latitude", String.valueOf(VariableValue.lat));
        maps.put("longtitude", String.valueOf(VariableValue.lon));
        maps.put("pageSize", String.valueOf(pageSize));
        maps.put("pageNo", String.valueOf(pageNo));
        return maps;
    }

    /**
     * The category request carries no parameters.
     */
    private Map<String, String> getMyClassParams() {
        return new HashMap<>();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        switch (type) {
            // Type 0 answers the category request and type 1 the guess-you-like request; other
            // types are ignored.
            case 0:
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                handlerClassData(receiveContent);
                break;
            case 1:
                hanlderGuessYouLikeData(receiveContent);
                break;
        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        swipeRefreshLayout.setRefreshing(false);
        lv_classify_content.setRefresh(false);
        // Back to the last page that arrived, so a failed load-more asks for its page again.
        pageNo = Math.max(1, (mGuessList.size() + pageSize - 1) / pageSize);
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * 猜你喜欢解析
     *
     * @param receiveContent
     */
    private void hanlderGuessYouLikeData(String receiveContent) {
        lv_classify_content.setRefresh(false);
        swipeRefreshLayout.setRefreshing(false);
        GuessYouLikeBean guessYouLikeBean = GsonUtils.getGsonBean(receiveContent, GuessYouLikeBean.class);
        if (guessYouLikeBean.getScode() == -3) {
            IntegralDialog.getInstanceVerfication(guessYouLikeBean.getMsg(), "3").show(getChildFragmentManager(), "login");
        } else {
            // Only a successful, non-empty page is appended and hides the wait view; an empty or
            // failed page shows it but keeps items already listed.
            if (guessYouLikeBean.isSuccess() && (guessYouLikeBean.getList() != null) && guessYouLikeBean.getList().size() > 0) {
                llWait.setVisibility(View.GONE);
                totalPage = guessYouLikeBean.getTotalPage();
                mGuessList.addAll(guessYouLikeBean.getList());
                guessLikeAdapter.notifyDataSetChanged();
            } else {
                llWait.setVisibility(View.VISIBLE);
            }
            // isToastMsg is reset for every answer other than scode -3.
            isToastMsg = false;
        }
    }

    /**
     * 分类解析
     *
     * @param receiveContent
     */
    private void handlerClassData(String receiveContent) {
        ClassBean classBean = GsonUtils.getGsonBean(receiveContent, ClassBean.class);
        if (classBean.getScode() == -3) {
            IntegralDialog.getInstanceVerfication(classBean.getMsg(), "3").show(getChildFragmentManager(), "login");
        } else {
            // On success the held categories are replaced by the answer's list; a failed answer
            // leaves them as they were.
            if (classBean.isSuccess()) {
                if (mClassBeanList.size() <= 0) {
                    mClassBeanList.addAll(classBean.getList());
                } else {
                    mClassBeanList.clear();
                    mClassBeanList.addAll(classBean.getList());
                }
                recommendAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Without a city id no request is made; the spinner stops and permission is asked for
        // again.
        if (VariableValue.cityId == null || VariableValue.cityId.equals("")) {//判断当前城市Id是否为空
            swipeRefreshLayout.setRefreshing(false);
            checkJurisdiction();
        } else {
            // A zero latitude or longitude restarts location, whose success callback runs
            // onRefresh again.
            if (VariableValue.lat == 0 || VariableValue.lon == 0) {
                MyLocation.getInstance().setLocationListener(this);
                MyLocation.getInstance().reStartLocation();
            }
            if (VariableValue.city != null) {
                tvCity.setText(VariableValue.city);
            }
            // Permission decides the guess reload: when granted the list is cleared and page 1
            // requested, otherwise only the spinner stops. Categories are requested only while
            // none are held.
            boolean isHaveLocation = checkJurisdiction();
            if (mClassBeanList.size() <= 0) {
                presenter.getMyClass(0, getMyClassParams());
            }
            if (isHaveLocation) {
                mGuessList.clear();
                pageNo = 1;
                guessLikeAdapter.notifyDataSetChanged();
                presenter.guessYouLike(1, getGuessYouLikeParams());
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * 刷新定位
     *
     * @param city 城市名字
     */
    public void refreshLocation(String city, boolean isToastMsg) {
        // Clears the list and returns to page 1 before requesting, so results for the new city are
        // not appended to the old city's items.
        this.isToastMsg = isToastMsg;
        mGuessList.clear();
        pageNo = 1;
        guessLikeAdapter.notifyDataSetChanged();
        presenter.guessYouLike(1, getGuessYouLikeParams());
        tvCity.setText(city);

    }


    @Override
    public void refreshMoreCallBack() {
        // With totalPage 4 and pageNo 4, no request goes out; at pageNo 2 it moves to 3 and
        // requests that page.
        if (pageNo < totalPage) {
            pageNo++;
            presenter.guessYouLike(1, getGuessYouLikeParams());
        } else {
            lv_classify_content.setRefresh(false);
            ToastUtils.showMessageLongTime("没有更多数据");
        }
    }

    @Override
    public void onReItemClick(int position) {
        if (position == mClassBeanList.size() - 1) {//点击最后一个“更多”图标时，提示敬请期待
            ToastUtils.showMessageShortTime("更多分类敬请期待");
        } else {
            // The category's id and name go to ClassDetailActivity as classId and title.
            Bundle bundle = new Bundle();
            bundle.putString("classId", mClassBeanList.get(position).getId());
            bundle.putString("title", mClassBeanList.get(position).getName());
            goToOtherActivity(ClassDetailActivity.class, "classId", bundle);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 是列表头部，其余位置对应猜你喜欢数据
        if (position < 1 || position > mGuessList.size()) {
            return;
        }
        Bundle bundle = new Bundle();
        // Position 3, for example, opens the seller at mGuessList index 2.
        bundle.putString("sellerId", mGuessList.get(position - 1).getId());
        goToOtherActivity(DetailMarchantActivity.class, "sellerId", bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer from the city picker is handled; it sets the shared city and id
        // before reloading, so getGuessYouLikeParams sends the new city id.
        if (requestCode == requestCityCode) {
            if (resultCode == Activity.RESULT_OK) {
                String city = data.getStringExtra("city_key");
                String cityId = data.getStringExtra("city_id_key");
                VariableValue.cityId = cityId;
                VariableValue.city = city;
                refreshLocation(city, false);
                // The fragment found under the seller tab's tag is cast to LocationFragment, so
                // the same city and id reach it too.
                Fragment fragment = getFragmentManager().findFragmentByTag(MainTab.SELLER.getResName());
                if (fragment != null) {
                    ((LocationFragment) fragment).updateLocation(city,cityId);
                }
            }
        }
    }

    /**
    * 动态地址权限请求
    */
    private boolean checkJurisdiction() {
        // Returns true only when coarse location is already granted; otherwise the request is made
        // and false is returned at once, so a grant given later is not seen by this call.
        boolean granted = false;
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //没有权限时申请权限
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    WRITE_COARSE_LOCATION_REQUEST_CODE);
        } else {
            granted = true;
        }
        return granted;
    }

    /**
     * 定位回调
     *
     * @param isSuccess 成功或者失败
     */
    @Override
    public void locationCallBack(boolean isSuccess) {
        // A failed fix does nothing; on success onRefresh reloads from the values in
        // VariableValue, then the city label and the seller tab are updated.
        if (isSuccess) {
            onRefresh();
            tvCity.setText(VariableValue.city);
            Fragment fragment = getFragmentManager().findFragmentByTag(MainTab.SELLER.getResName());
            if (fragment != null) {
                ((LocationFragment) fragment).updateLocation(VariableValue.city, VariableValue.cityId);
            }
        }
    }
}
