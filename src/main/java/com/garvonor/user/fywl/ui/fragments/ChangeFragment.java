/*
 * Lists the records of gold-bean exchanges, ten per page, requested with the logged-in user's
 * session id. The first page is requested when the view is built, a swipe refresh empties the list
 * and restarts at page one, and reaching the list end requests the next page while pageNo is below
 * totalPage. Each answer stops both loading indicators; a success appends its records, scode -3
 * opens a login dialog and any other answer shows the placeholder.
 */
package com.garvonor.user.fywl.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.adapter.SwitchGoldBeanAdapter;
import com.garvonor.user.fywl.base.BaseFragment;
import com.garvonor.user.fywl.bean.SwitchGoldBean;
import com.garvonor.user.fywl.dialog.IntegralDialog;
import com.garvonor.user.fywl.interf.CustomItemClickList;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.VariableValue;
import com.garvonor.user.fywl.widget.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 兑换金豆记录
 */

public class ChangeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, CustomItemClickList.OnListRefreshMoreData {
    private FrameLayout flPlaceHolder;
    private TextView tvPlaceHolder;
    private Presenter presenter;
    private RefreshListView refresh_listview;
    private SwitchGoldBeanAdapter switchGoldBeanAdapter;
    private SwipeRefreshLayout swipe_fresh;
    private int pageSize = 10;
    private int pageNo = 1;
    /**
     * Starts at 1, so a load-more before the first answer compares 1 < 1 and only shows the
     * no-more-data toast.
     */
    private int totalPage = 1;

    /**
     * Held records; changed in place and each change followed by notifyDataSetChanged.
     */
    private List<SwitchGoldBean.ListBean> list;

    @Override
    protected View getContentView() {
        return View.inflate(getContext(), R.layout.fragment_pending_score, null);
    }

    @Override
    protected void initContentView(View view) {
        hideTitleBar();
        list = new ArrayList<>();
        switchGoldBeanAdapter = new SwitchGoldBeanAdapter(list);
        flPlaceHolder = (FrameLayout) view.findViewById(R.id.placeholder);
        tvPlaceHolder = (TextView) view.findViewById(R.id.tv_placeholder);
        refresh_listview = (RefreshListView) view.findViewById(R.id.refresh_listview);
        refresh_listview.setAdapter(switchGoldBeanAdapter);
        swipe_fresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_fresh);
        presenter = new PresenterImpl(this);
        refresh_listview.setListener(this);
        swipe_fresh.setOnRefreshListener(this);
        showProgress(true);
        presenter.switchGoldBeanHistory(0, getSwitchGoldBeanHistory());
    }

    /**
     * Built fresh for each request from the current pageNo; loginBean must already be set, since
     * its session id is read directly.
     */
    private Map<String, String> getSwitchGoldBeanHistory() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        return params;
    }

    @Override
    protected void initParams() {

    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        // Clearing before the request means the first answer fills an empty list; if no answer
        // comes, the list stays empty.
        list.clear();
        switchGoldBeanAdapter.notifyDataSetChanged();
        presenter.switchGoldBeanHistory(0, getSwitchGoldBeanHistory());
    }

    @Override
    public void refreshMoreCallBack() {
        // With totalPage 2: at pageNo 1 it moves to 2 and requests that page; at 2 it shows the
        // toast and stops the list's loading state.
        if (pageNo < totalPage) {
            pageNo++;
            presenter.switchGoldBeanHistory(0, getSwitchGoldBeanHistory());
        } else {
            Toast.makeText(mContext, "没有更多数据!", Toast.LENGTH_SHORT).show();
            refresh_listview.setRefresh(false);
        }
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        showProgress(false);
        swipe_fresh.setRefreshing(false);
        refresh_listview.setRefresh(false);
        SwitchGoldBean switchGoldBean = GsonUtils.getGsonBean(receiveContent, SwitchGoldBean.class);
        if (switchGoldBean.getScode() == -3) {
            IntegralDialog.getInstanceVerfication(switchGoldBean.getMsg(), "3").show(getChildFragmentManager(), "login");
        } else {
            if (switchGoldBean.isSuccess()) {
                flPlaceHolder.setVisibility(View.GONE);
                // totalPage follows the latest answer, so later load-mores compare against the
                // newest count.
                totalPage = switchGoldBean.getTotalPage();
                list.addAll(switchGoldBean.getList());
                switchGoldBeanAdapter.notifyDataSetChanged();
            } else {
                // Records already held are kept, and pageNo keeps the value it was requested with.
                flPlaceHolder.setVisibility(View.VISIBLE);
                tvPlaceHolder.setText("您还没有相关记录");
            }
        }
    }
}
