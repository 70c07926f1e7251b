/*
 * Shows a paged withdraw history with pull-to-refresh and load-more. initContentView builds the
 * list and SwitchGoldBeanAdapter, shows a progress indicator and requests page 1.
 * onReceiveDataFromNetSuccess hides the progress and then, for the reply, either opens a dialog
 * when scode is -3, appends the page and stores totalPage when it succeeds, or shows a
 * placeholder. onRefresh starts again at page 1 with an empty list, and refreshMoreCallBack
 * advances pageNo only while it is below totalPage.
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
import com.garvonor.user.fywl.bean.WithDrawHistoryBean;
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

public class WithDrawFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, CustomItemClickList.OnListRefreshMoreData {
    private RefreshListView refresh_listview;
    private SwipeRefreshLayout swipe_fresh;
    private FrameLayout flPlaceHolder;
    private TextView tvPlaceHolder;

    /**
     * Shared with switchGoldBeanAdapter, so rows are added or cleared here and the adapter is then
     * notified.
     */
    private List<WithDrawHistoryBean.ListBean> list;
    private SwitchGoldBeanAdapter switchGoldBeanAdapter;
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Starting at 1 means a load-more before any reply compares 1 < 1, which is false, and only
     * shows the toast.
     */
    private int totalPage = 1;   // 总页数

    @Override
    protected View getContentView() {
        return View.inflate(getContext(), R.layout.fragment_pending_score, null);
    }

    @Override
    protected void initContentView(View view) {
        hideTitleBar();
        // The list and adapter exist before the first request is sent, so the reply handler has a
        // list to append to.
        list = new ArrayList<>();
        switchGoldBeanAdapter = new SwitchGoldBeanAdapter(list);
        flPlaceHolder = (FrameLayout) view.findViewById(R.id.placeholder);
        tvPlaceHolder = (TextView) view.findViewById(R.id.tv_placeholder);
        refresh_listview = (RefreshListView) view.findViewById(R.id.refresh_listview);
        refresh_listview.setAdapter(switchGoldBeanAdapter);
        swipe_fresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_fresh);
        presenter = new PresenterImpl(this);
        swipe_fresh.setOnRefreshListener(this);
        refresh_listview.setListener(this);
        // The progress indicator is shown only for this first load; refresh and load-more use
        // their own spinners.
        showProgress(true);
        presenter.getWithDrawHistory(0, getWithDrawParams());
    }

    /**
     * Assigned in initContentView before it is first used there; the other methods use it after
     * that.
     */
    private Presenter presenter;

    /**
     * Reads pageNo when it is called, so pageNo is set before each request is built.
     */
    private Map<String, String> getWithDrawParams() {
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
        // Clearing and notifying before the request removes old rows at once, since the reply
        // appends; without it page 1 would appear twice.
        list.clear();
        switchGoldBeanAdapter.notifyDataSetChanged();
        presenter.getWithDrawHistory(0, getWithDrawParams());
    }

    @Override
    public void refreshMoreCallBack() {
        // Pages count from 1: with totalPage 2, load-more fetches page 2 once, then 2 < 2 is false
        // and the toast shows.
        if (pageNo < totalPage) {
            ++pageNo;
            presenter.getWithDrawHistory(0, getWithDrawParams());
        } else {
            Toast.makeText(mContext, "没有更多数据!", Toast.LENGTH_SHORT).show();
            refresh_listview.setRefresh(false);
        }
    }


    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        showProgress(false);
        refresh_listview.setRefresh(false);
        swipe_fresh.setRefreshing(false);
        WithDrawHistoryBean withDrawHistoryBean = GsonUtils.getGsonBean(receiveContent, WithDrawHistoryBean.class);
        // Scode -3 is checked before success: it opens IntegralDialog with the reply's message and
        // "3", tagged "login", and leaves the list and placeholder as they are.
        if (withDrawHistoryBean.getScode() == -3) {
            IntegralDialog.getInstanceVerfication(withDrawHistoryBean.getMsg(), "3").show(getChildFragmentManager(), "login");
        } else {
            if (withDrawHistoryBean.isSuccess()) {
                flPlaceHolder.setVisibility(View.GONE);
                totalPage = withDrawHistoryBean.getTotalPage();
                // Appends the page, so the list grows by one page per load-more until onRefresh
                // clears it.
                list.addAll(withDrawHistoryBean.getList());
                switchGoldBeanAdapter.notifyDataSetChanged();
            } else {
                // Any other failed reply shows the placeholder with a fixed message; rows already
                // in the list are not removed.
                flPlaceHolder.setVisibility(View.VISIBLE);
                tvPlaceHolder.setText("您还没有相关记录");
            }
        }

    }

    @Override
    public void onReceiveDataFromNetFailure() {
        // Base failure handling runs first, then both spinners stop so neither keeps spinning
        // after the failed request.
        super.onReceiveDataFromNetFailure();
        swipe_fresh.setRefreshing(false);
        refresh_listview.setRefresh(false);
        // A failed load-more gives its page back, so the next pull asks for it again.
        if (pageNo > 1) pageNo--;
    }
}
