/*
 * Shows the user's recharge records as a paged list with pull-to-refresh and load-more. The first
 * page is requested on start. Each successful reply appends its rows to list, which is also the
 * adapter's backing list, and stores totalPage. A pull-down clears the list and starts again from
 * page 1. A load-more request asks for the next page until pageNo reaches totalPage. The request
 * parameters are built from the current pageNo, so pageNo must be changed before each request is
 * sent.
 */
package com.garvonor.user.fywl.ui.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.adapter.RechargeRecordAdapter;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.RechargeRecordeBean;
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

public class RechargeRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        CustomItemClickList.OnListRefreshMoreData {
    private SwipeRefreshLayout swipe_fresh;
    private RefreshListView refresh_listview;
    private FrameLayout flPlaceHolder;
    private TextView tvPlaceHolder;
    private RechargeRecordAdapter rechargeRecordAdapter;
    private Presenter presenter;
    /**
     * The adapter reads this same list, so every change to it is followed by notifyDataSetChanged.
     */
    private List<RechargeRecordeBean.ListBean> list;
    /**
     * pageNo starts at 1 with 10 rows per page. totalPage stays 0 until the first successful
     * reply, so a load-more before then gets the no-more-data toast.
     */
    private int pageSize = 10, pageNo = 1,totalPage;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_recharge_record, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("充值记录");
        list=new ArrayList<>();
        flPlaceHolder = (FrameLayout) findViewById(R.id.placeholder);
        tvPlaceHolder = (TextView) findViewById(R.id.tv_placeholder);
        refresh_listview = (RefreshListView) findViewById(R.id.refresh_listview);
        swipe_fresh = (SwipeRefreshLayout) findViewById(R.id.swipe_fresh);
        swipe_fresh.setOnRefreshListener(this);
        rechargeRecordAdapter = new RechargeRecordAdapter(list);
        refresh_listview.setAdapter(rechargeRecordAdapter);
        refresh_listview.setListener(this);
        presenter = new PresenterImpl(this);
        presenter.getRechargeGoldBeanRecord(0,getRechargeGoldBeanRecordParams());
    }

    /***
     * 充值记录参数
     */
    private Map<String, String> getRechargeGoldBeanRecordParams() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo",String.valueOf(pageNo));
        params.put("pageSize",String.valueOf(pageSize));
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        return params;
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        // The refresh spinner is stopped for every reply, successful or not.
        if (swipe_fresh.isRefreshing()) {
            swipe_fresh.setRefreshing(false);
        }
        RechargeRecordeBean rechargeRecordeBean = GsonUtils.getGsonBean(receiveContent, RechargeRecordeBean.class);
        if (rechargeRecordeBean.isSuccess()) {
            flPlaceHolder.setVisibility(View.GONE);
            totalPage=rechargeRecordeBean.getTotalPage();
            // Rows are appended, not replaced, which is why onRefresh clears the list first.
            list.addAll(rechargeRecordeBean.getList());
            rechargeRecordAdapter.notifyDataSetChanged();
        } else {
            // An unsuccessful reply shows the no-records placeholder and leaves any rows already
            // in the list.
            flPlaceHolder.setVisibility(View.VISIBLE);
            tvPlaceHolder.setText("您还没有充值记录");
        }
    }

    @Override
    public void onRefresh() {
        // The list is cleared and pageNo reset before the request, so the first page is not
        // appended after stale rows.
        list.clear();
        pageNo=1;
        rechargeRecordAdapter.notifyDataSetChanged();
        presenter.getRechargeGoldBeanRecord(0,getRechargeGoldBeanRecordParams());
    }

    @Override
    public void refreshMoreCallBack() {
        // With totalPage 3, pageNo steps 1→2→3 on load-more; at 3 no request is sent and the
        // no-more-data toast appears.
        if (pageNo < totalPage) {
            pageNo++;
            presenter.getRechargeGoldBeanRecord(0,getRechargeGoldBeanRecordParams());
        } else {
            refresh_listview.setRefresh(false);
            Toast.makeText(mContext, "没有更多数据!", Toast.LENGTH_SHORT).show();
        }
    }
}
