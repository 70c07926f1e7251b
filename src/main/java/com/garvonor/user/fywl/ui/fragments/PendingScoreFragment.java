/*
 * Shows pending score records in a paged list with pull-to-refresh and load-more. Every request to
 * getPendingScore is built from pageNo and pageSize. Each successful reply appends its page to
 * list and updates totalPage, so a pull refresh first resets to page 1 and clears list. A failed
 * request rolls pageNo back so the same page can be requested again.
 */
package com.garvonor.user.fywl.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.adapter.PendingScoreAdapter;
import com.garvonor.user.fywl.base.BaseFragment;
import com.garvonor.user.fywl.bean.PendingScoreBean;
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
 * 待入账积分
 */
public class PendingScoreFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, CustomItemClickList.OnListRefreshMoreData {
    private RefreshListView refresh_listview;
    private SwipeRefreshLayout swipe_fresh;
    private Presenter presenter;
    private List<PendingScoreBean.ListBean> list;
    private PendingScoreAdapter pendingScoreAdapter;
    /**
     * Fixed page size, sent with each request.
     */
    private int pageSize = 10;
    /**
     * 1-based page number, sent with the next request.
     */
    private int pageNo = 1;
    /**
     * Page count from the last reply; it starts at 1, so load-more asks for nothing before the
     * first reply, because 1 < 1 is false.
     */
    private int totalPage = 1;
    private FrameLayout flPlaceHolder;
    private TextView tvPlaceHolder;

    @Override
    protected View getContentView() {
        return View.inflate(getContext(), R.layout.fragment_pending_score, null);
    }

    @Override
    protected void initContentView(View view) {
        hideTitleBar();
        presenter = new PresenterImpl(this);
        list = new ArrayList<>();
        // The adapter is built on list, so changes to list show after notifyDataSetChanged.
        pendingScoreAdapter = new PendingScoreAdapter(list);
        flPlaceHolder = (FrameLayout) view.findViewById(R.id.placeholder);
        tvPlaceHolder = (TextView) view.findViewById(R.id.tv_placeholder);
        swipe_fresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_fresh);
        swipe_fresh.setOnRefreshListener(this);
        refresh_listview = (RefreshListView) view.findViewById(R.id.refresh_listview);
        refresh_listview.setAdapter(pendingScoreAdapter);
        refresh_listview.setListener(this);
        refresh_listview.setRefresh(false);
        showProgress(true);
        presenter.getPendingScore(0, getPendingScoreParams());
    }

    private Map<String, String> getPendingScoreParams() {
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
        // 下拉刷新
        pageNo = 1;
        // Cleared before the request because replies append, so page 1 then fills an empty list.
        list.clear();
        pendingScoreAdapter.notifyDataSetChanged();
        presenter.getPendingScore(0, getPendingScoreParams());
    }

    @Override
    public void refreshMoreCallBack() {
        // 上拉加载
        if (pageNo < totalPage) {// 需要加载更多
            // Example: at pageNo 2 of totalPage 3 this requests page 3; at 3 of 3 the else branch
            // only stops the footer and shows a toast.
            pageNo++;
            presenter.getPendingScore(0, getPendingScoreParams());
        } else {
            refresh_listview.setRefresh(false);
            Toast.makeText(mContext, "没有更多数据!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        // All three loading indicators are stopped, whatever the reply says.
        showProgress(false);
        swipe_fresh.setRefreshing(false);
        refresh_listview.setRefresh(false);
        PendingScoreBean pendingSocreBean = GsonUtils.getGsonBean(receiveContent, PendingScoreBean.class);
        // A -3 code leaves list and pageNo unchanged.
        if (pendingSocreBean.getScode() == -3) {// -3 表示别处登陆，退出
            IntegralDialog.getInstanceVerfication(pendingSocreBean.getMsg(), "3").show(getChildFragmentManager(), "login");
            return;
        }
        // A reply that is not a success shows the placeholder text but keeps whatever list already
        // holds.
        if (pendingSocreBean.isSuccess()) {
            // 隐藏占位
            flPlaceHolder.setVisibility(View.GONE);
            // totalPage is taken from each reply, so a smaller total also stops load-more sooner.
            totalPage = pendingSocreBean.getTotalPage();
            list.addAll(pendingSocreBean.getList());
            pendingScoreAdapter.notifyDataSetChanged();
        } else {
            // 显示无积分记录
            flPlaceHolder.setVisibility(View.VISIBLE);
            tvPlaceHolder.setText("您还没有相关积分记录");
        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        // Stops both refresh indicators after the base handling, so a failed pull or load-more
        // does not leave a spinner running.
        super.onReceiveDataFromNetFailure();
        swipe_fresh.setRefreshing(false);
        refresh_listview.setRefresh(false);
        // A failed load-more gives its page back, so the next pull asks for it again.
        if (pageNo > 1) pageNo--;
    }
}
