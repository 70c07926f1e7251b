/*
 * Searches merchants by name in the current city, with a stored search history and paged results.
 * initContentView hands the history list to SeachImp and DataBaseHelper. Picking a history entry
 * or pressing the keyboard search action runs requestSeach, which swaps the history views for the
 * result list, saves the query, and then either locates first or calls presenter.seachContentList
 * with getOptions. Pull-to-refresh, load-more and a successful location fix all resend through the
 * shared pageIndex. Location needs the coarse permission, which checkJurisdiction requests when it
 * is missing and onRequestPermissionsResult follows up on.
 */
package com.garvonor.user.fywl.ui.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.adapter.GuessLikeAdapter;
import com.garvonor.user.fywl.adapter.HistoryAdapter;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.GuessYouLikeBean;
import com.garvonor.user.fywl.db.DataBaseHelper;
import com.garvonor.user.fywl.imp.SeachImp;
import com.garvonor.user.fywl.interf.CustomItemClickList;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.interf.SeachView;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.MyLocation;
import com.garvonor.user.fywl.utils.VariableValue;
import com.garvonor.user.fywl.widget.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeachMarchantStopActivity extends BaseActivity implements TextView.OnEditorActionListener, SwipeRefreshLayout.OnRefreshListener, CustomItemClickList.OnListRefreshMoreData, CustomItemClickList.LocationListener {
    private SwipeRefreshLayout refreshLayout;
    private EditText etSeach;
    private TextView tvCancle, tvRecentlySeach;
    private ListView lvHistory;
    private RefreshListView lvMarchant;
    private Presenter presenter;
    private DataBaseHelper helper;
    private ArrayList<String> historys;
    private HistoryAdapter historyAdapter;
    private SeachView seachView;
    private List<GuessYouLikeBean.ListBean> marchants;
    private GuessLikeAdapter guessLikeAdapter;
    private FrameLayout bnClear;
    /**
     * Request code matched in onRequestPermissionsResult for the coarse location permission.
     */
    private int WRITE_COARSE_LOCATION_REQUEST_CODE = 1;
    /**
     * Passed as the request type to every seachContentList call; nothing in this class changes it.
     */
    private int historyType = 0;
    /**
     * Zero-based page sent as pageNo: set to 0 for a new search or refresh, raised by one on each
     * load-more, and lowered again on failure.
     */
    private int pageIndex = 0;
    private int pageSize = 10;

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_seach_shop, null);
    }

    @Override
    protected void initContentView() {
        hideTitieBar();
        presenter = new PresenterImpl(this);
        helper = new DataBaseHelper(this);
        seachView = new SeachImp();
        refreshLayout = findViewById(R.id.refresh);
        etSeach = findViewById(R.id.et_seach);
        etSeach.setOnEditorActionListener(this);
        tvCancle = findViewById(R.id.tv_cancle);
        tvRecentlySeach = findViewById(R.id.tv_near_seach);
        lvHistory = findViewById(R.id.lv_history);
        lvMarchant = findViewById(R.id.lv_marchant);
        lvMarchant.setListener(this);
        bnClear = findViewById(R.id.fl_clear);
        historys = new ArrayList<>();
        refreshLayout.setOnRefreshListener(this);

        // historys goes to SeachImp with the helper before HistoryAdapter wraps the same list.
        // toClearHistory later empties that list in place, so the adapter sees the change.
        seachView.initHistoryCity(historys, helper);
        Log.d("history", "历史条数L" + historys.size());
        historyAdapter = new HistoryAdapter(historys, mContext);
        lvHistory.setAdapter(historyAdapter);
        marchants = new ArrayList<>();
        guessLikeAdapter = new GuessLikeAdapter(marchants);
        lvMarchant.setAdapter(guessLikeAdapter);
        lvHistory.setOnItemClickListener(new OnHistoryListener());
        lvMarchant.setOnItemClickListener(new OnMarchantListener());
    }

    private class OnHistoryListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The entry is copied into the search box first, because requestSeach and getOptions
            // read the query from etSeach.
            etSeach.setText(historys.get(position));
            requestSeach();
        }
    }

    private class OnMarchantListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            // position indexes marchants directly, which works because GuessLikeAdapter wraps this
            // same list.
            bundle.putString("sellerId", marchants.get(position).getId());
            goToOtherActivity(DetailMarchantActivity.class, "sellerId", bundle);
        }
    }

    @Override
    public void toBack(View v) {
        finish();
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
        // Both refresh indicators are stopped on failure as well as on success, so neither spinner
        // stays on.
        refreshLayout.setRefreshing(false);
        lvMarchant.setRefresh(false);
        // A failed load-more gives its page back, so the next pull asks for it again.
        if (pageIndex > 0) pageIndex--;
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        super.onReceiveDataFromNetSuccess(type, receiveContent);
        showProgress(false);
        refreshLayout.setRefreshing(false);
        lvMarchant.setRefresh(false);
        GuessYouLikeBean guessYouLikeBean = GsonUtils.getGsonBean(receiveContent, GuessYouLikeBean.class);
        // Later pages are appended; page 0 replaces the list, so a search sent again once located
        // does not show its results twice, whichever answer lands first. An empty page, including
        // one past the last during load-more, shows the nothing-found toast.
        if (pageIndex == 0) marchants.clear();
        if (guessYouLikeBean.isSuccess() && guessYouLikeBean.getList() != null && guessYouLikeBean.getList().size() > 0) {
            marchants.addAll(guessYouLikeBean.getList());
            guessLikeAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(mContext, "搜索不到任何内容", Toast.LENGTH_SHORT).show();
        }
    }

    public void toClearHistory(View v) {
        seachView.clearHistory(helper);
        historys.clear();
        historyAdapter.notifyDataSetChanged();
    }

    public void toCancle(View v) {
        // With an empty box Cancel leaves the screen. Otherwise it clears the query and brings
        // back the history views; marchants keeps its current results.
        if (etSeach.getText().toString().length() <= 0) {
            finish();
        } else {
            etSeach.setText("");
            lvHistory.setVisibility(View.VISIBLE);
            bnClear.setVisibility(View.VISIBLE);
            tvRecentlySeach.setVisibility(View.VISIBLE);
            lvMarchant.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    private void requestSeach() {
        // a new search always starts from the first page
        pageIndex = 0;
        marchants.clear();
        guessLikeAdapter.notifyDataSetChanged();
        lvHistory.setVisibility(View.GONE);
        bnClear.setVisibility(View.GONE);
        tvRecentlySeach.setVisibility(View.GONE);
        lvMarchant.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.VISIBLE);
        seachView.insterHitoryCity(etSeach.getText().toString(), helper);
        // Example: with cityId null nothing is sent here. checkJurisdiction either asks for the
        // permission or starts locating, and the query goes out only from onRefresh after
        // locationCallBack(true), without the progress indicator.
        if (VariableValue.cityId == null || VariableValue.cityId.equals("")) {
            checkJurisdiction();
        } else {
            // With a city but no coordinates, the search is still sent now with zero coordinates.
            // A later successful fix sends it again through locationCallBack, which replaces the
            // results.
            if (VariableValue.lat == 0 || VariableValue.lon == 0) {
                MyLocation.getInstance().setLocationListener(this);
                MyLocation.getInstance().startLocation();
            }
            showProgress(true);
            presenter.seachContentList(historyType, getOptions());
        }
    }

    /**
     * Returns true only when the permission was already granted and locating has started. Without
     * the permission, locating waits for onRequestPermissionsResult.
     */
    private boolean checkJurisdiction() {
        boolean granted = false;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    WRITE_COARSE_LOCATION_REQUEST_CODE);
        } else {
            MyLocation.getInstance().setLocationListener(this);
            MyLocation.getInstance().startLocation();
            granted = true;
        }
        return granted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each returned permission is checked, and only a granted coarse location under
        // WRITE_COARSE_LOCATION_REQUEST_CODE starts locating. A denial sends no request, so the
        // result list stays empty.
        for (int i = 0; i < permissions.length; i++) {
            Log.d("permissions", "onRequestPermissionsResult:==index:" + i + "requestCode:" + requestCode + "permissions:" +
                    permissions[i] + "grantResults:" + grantResults[i]);
            if (requestCode == WRITE_COARSE_LOCATION_REQUEST_CODE && grantResults[i] == PackageManager.PERMISSION_GRANTED && permissions[i].equals(
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                MyLocation.getInstance().setLocationListener(this);
                MyLocation.getInstance().startLocation();
                Log.d("result", "===获取了定位的权限");
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // An empty box only shows a toast; history is not saved and the views are not
            // switched.
            if (etSeach.getText().toString().length() <= 0) {
                Toast.makeText(mContext, "请输入搜索内容!", Toast.LENGTH_SHORT).show();
            } else {
                if (VariableValue.cityId == null || VariableValue.cityId.equals("")) {
                    // requestSeach shows the result view and locates first; the fix sends the query.
                    requestSeach();
                } else {
                    if (VariableValue.lat == 0 || VariableValue.lon == 0) {
                        MyLocation.getInstance().setLocationListener(this);
                        MyLocation.getInstance().startLocation();
                    }
                    requestSeach();
                }
            }
        }
        // Returning false lets the editor continue its default handling of the action.
        return false;
    }

    /**
     * Reads the city, coordinates, page and query at call time, so each request carries the latest
     * fix and pageIndex. Example: after page 0 and two load-mores, pageNo is "2" and pageSize is
     * "10".
     */
    public Map<String, String> getOptions() {
        Map<String, String> maps = new HashMap<>();
        maps.put("cityId", VariableValue.cityId);
        maps.put("latitude", String.valueOf(VariableValue.lat));
        maps.put("longtitude", String.valueOf(VariableValue.lon));
        maps.put("pageNo", String.valueOf(pageIndex));
        maps.put("pageSize", String.valueOf(pageSize));
        maps.put("searchName", etSeach.getText().toString());
        return maps;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and a location fix both restart at page 0 and empty the list before
        // sending. The SwipeRefreshLayout spinner stands in for the progress dialog here.
        pageIndex = 0;
        marchants.clear();
        guessLikeAdapter.notifyDataSetChanged();
        presenter.seachContentList(historyType, getOptions());
    }

    @Override
    public void refreshMoreCallBack() {
        // The page is advanced before the options are built, so getOptions sends the next pageNo;
        // onReceiveDataFromNetFailure steps it back on failure.
        pageIndex++;
        presenter.seachContentList(historyType, getOptions());
    }

    @Override
    public void locationCallBack(boolean isSuccess) {
        // A failed fix sends no request, so the result list stays as it was. A fix starts the
        // results again from page 0 with its coordinates, in place of those sent without them.
        if (isSuccess) {
            onRefresh();
        }
    }
}
