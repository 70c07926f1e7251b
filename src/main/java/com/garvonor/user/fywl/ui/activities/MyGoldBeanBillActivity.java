/*
 * Shows the user's balance and a paged list of bill records, fetched with tag 0 from the
 * presenter. Each successful page updates the balance and totalPage, drops records whose istatus
 * is "1" and appends the rest. Refresh clears and restarts at page 1, load-more moves pageNo up
 * until totalPage, and a failure steps pageNo back so the same page is asked for again.
 */
package com.garvonor.user.fywl.ui.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.adapter.GoldBillAdapter;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.GoldBillBean;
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
 * 云米账单
 */
public class MyGoldBeanBillActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, CustomItemClickList.OnListRefreshMoreData {

    private SwipeRefreshLayout swipe_fresh;
    private RefreshListView refresh_listview;
    private GoldBillAdapter goldBillAdapter;
    /**
     * The adapter wraps this same instance, so adding to it and calling notifyDataSetChanged
     * updates the screen.
     */
    private List<GoldBillBean.ListBean> list;
    private Presenter presenter;
    /**
     * Shown with a message when an answer is unsuccessful, and hidden again by the next successful
     * one.
     */
    private FrameLayout flPlaceHolder;
    private TextView tvPlaceHolder;
    private TextView tv_my_gold_amount;
    /**
     * pageNo is 1-based and read by getMyGoldBeanBill at each call. totalPage comes from the last
     * successful answer.
     */
    private int totalPage = 1;
    private int pageSize = 10;
    private int pageNo = 1;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_gold_bean, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("云米账单");
        list = new ArrayList<>();
        goldBillAdapter = new GoldBillAdapter(list);
        presenter = new PresenterImpl(this);
        flPlaceHolder = (FrameLayout) findViewById(R.id.placeholder);
        tvPlaceHolder = (TextView) findViewById(R.id.tv_placeholder);
        tv_my_gold_amount = (TextView) findViewById(R.id.tv_my_gold_amount);
        swipe_fresh = (SwipeRefreshLayout) findViewById(R.id.swipe_fresh);
        swipe_fresh.setOnRefreshListener(this);
        refresh_listview = (RefreshListView) findViewById(R.id.refresh_listview);
        refresh_listview.setAdapter(goldBillAdapter);
        refresh_listview.setListener(this);
        showProgress(true);
        presenter.getMyGoldBeanBill(0, getMyGoldBeanBill());
    }

    /**
     * Builds the paging and session query from the current pageNo, so callers change pageNo first.
     */
    private Map<String, String> getMyGoldBeanBill() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        return params;
    }

    @Override
    public void onRefresh() {
        // Starts again at page 1 with an empty list, because the answer is appended.
        pageNo = 1;
        list.clear();
        goldBillAdapter.notifyDataSetChanged();
        presenter.getMyGoldBeanBill(0, getMyGoldBeanBill());
    }

    @Override
    public void refreshMoreCallBack() {
        // Example: with totalPage 4 and pageNo 4, a pull only shows the toast and turns off the
        // list's loading state.
        if (pageNo < totalPage) {
            pageNo++;
            presenter.getMyGoldBeanBill(0, getMyGoldBeanBill());
        } else {
            Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
            refresh_listview.setRefresh(false);
        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
        // A page that failed to load is asked for again by the next pull-up.
        if (pageNo > 1) {
            pageNo--;
        }
        swipe_fresh.setRefreshing(false);
        refresh_listview.setRefresh(false);
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        GoldBillBean goldBillBean = GsonUtils.getGsonBean(receiveContent, GoldBillBean.class);
        // A scode of -3 only opens IntegralDialog under "login". The indicator and progress calls
        // below sit in the other branch.
        if (goldBillBean.getScode() == -3) {
            IntegralDialog.getInstanceVerfication(goldBillBean.getMsg(), "3").show(getSupportFragmentManager(), "login");
        } else {
            swipe_fresh.setRefreshing(false);
            refresh_listview.setRefresh(false);
            if (goldBillBean.isSuccess()) {
                flPlaceHolder.setVisibility(View.GONE);
                totalPage = goldBillBean.getTotalPage();
                // The balance shown is replaced from each page's answer.
                tv_my_gold_amount.setText(String.valueOf(goldBillBean.getGoldAmount()));
                List<GoldBillBean.ListBean> listTemp = goldBillBean.getList();
                // 去掉状态为 1 的记录
                for (int i = 0; i < listTemp.size(); i++) {
                    if (listTemp.get(i).getIstatus() != null && listTemp.get(i).getIstatus().equals("1")) {
                        listTemp.remove(i);
                        i--;
                    }
                }
                list.addAll(listTemp);
                goldBillAdapter.notifyDataSetChanged();
            } else {
                // On failure the rows already shown stay in the list behind the placeholder.
                flPlaceHolder.setVisibility(View.VISIBLE);
                tvPlaceHolder.setText("您还没有云米账单");
            }
            // Runs after both the success and failure branches.
            showProgress(false);
        }
    }

}
