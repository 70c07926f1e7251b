/*
 * Shows a paged list of income records that are fetched through a presenter and appended to a list
 * backing the adapter. initContentView wires the views and requests page 1. A pull-to-refresh
 * resets to page 1 and clears the list. Reaching the list end asks for the next page while pageNo
 * is below totalPage. Every request is built from the current pageNo, pageSize and login session
 * id, so pageNo is changed before the request is built.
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
import com.garvonor.user.fywl.bean.IncomeBean;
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

public class IncomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        CustomItemClickList.OnListRefreshMoreData {
    private Presenter presenter;
    private FrameLayout flPlaceHolder;
    private RefreshListView refresh_listview;
    private SwipeRefreshLayout swipe_fresh;
    private SwitchGoldBeanAdapter switchGoldBeanAdapter;
    private TextView tvPlaceHolder;
    private List<IncomeBean.ListBean> incomes;
    private int pageSize = 10;
    private int pageNo = 1;
    /**
     * totalPage starts at 1, so until a successful response raises it, a load-more sees 1 < 1 as
     * false and shows the no-more-data toast instead of requesting.
     */
    private int totalPage = 1;


    @Override
    protected View getContentView() {
        return View.inflate(getContext(), R.layout.fragment_pending_score, null);
    }

    @Override
    protected void initContentView(View view) {
        hideTitleBar();
        incomes = new ArrayList<>();
        presenter = new PresenterImpl(this);
        showProgress(true);
        flPlaceHolder = (FrameLayout) view.findViewById(R.id.placeholder);
        tvPlaceHolder = (TextView) view.findViewById(R.id.tv_placeholder);
        swipe_fresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_fresh);
        refresh_listview = (RefreshListView) view.findViewById(R.id.refresh_listview);
        switchGoldBeanAdapter = new SwitchGoldBeanAdapter<IncomeBean.ListBean>(incomes);
        refresh_listview.setAdapter(switchGoldBeanAdapter);
        refresh_listview.setListener(this);
        swipe_fresh.setOnRefreshListener(this);
        showProgress(true);
        presenter.getIncomeRecord(0, getIncomeRecord());

    }

    /**
     * Params are rebuilt from the fields on each call, for example pageNo 3 and pageSize 10 after
     * two load-mores; VariableValue.loginBean must be non-null here or this throws.
     */
    private Map<String, String> getIncomeRecord() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize",String.valueOf(pageSize));
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        return params;
    }

    @Override
    protected void initParams() {

    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        // Rows are cleared before the request so the refreshed first page is not appended after
        // the old rows, and notifying at once empties the list view while the request runs.
        incomes.clear();
        switchGoldBeanAdapter.notifyDataSetChanged();
        presenter.getIncomeRecord(0, getIncomeRecord());
    }

    @Override
    public void refreshMoreCallBack() {

        // With totalPage 3 and pageNo 2, pageNo becomes 3 and page 3 is requested; at pageNo 3 the
        // toast shows and the footer indicator is stopped.
        if (pageNo < totalPage){
            pageNo++;
            presenter.getIncomeRecord(0, getIncomeRecord());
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
        IncomeBean incomeBean = GsonUtils.getGsonBean(receiveContent, IncomeBean.class);
        // This branch shows a dialog with the server message and leaves the list and the
        // placeholder as they were.
        if (incomeBean.getScode() == -3){
           IntegralDialog.getInstanceVerfication(incomeBean.getMsg(),"3")
                    .show(getChildFragmentManager(),"login");
        }else if(incomeBean.isSuccess()){
            flPlaceHolder.setVisibility(View.GONE);
            // totalPage is taken from each successful response, and the rows are appended in the
            // order the responses arrive.
            totalPage = incomeBean.getTotalPage();
            incomes.addAll(incomeBean.getList());
            switchGoldBeanAdapter.notifyDataSetChanged();
        } else{
            // Any other unsuccessful response shows the empty-record placeholder, even when rows
            // from earlier pages are still listed.
            flPlaceHolder.setVisibility(View.VISIBLE);
            tvPlaceHolder.setText("您还没有相关记录");
        }

    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
        swipe_fresh.setRefreshing(false);
        refresh_listview.setRefresh(false);
        // A failed load-more gives its page back, so the next pull asks for it again.
        if (pageNo > 1) pageNo--;
    }
}
