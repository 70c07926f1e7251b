/*
 * Shows a paged list of withdrawal accounts, loaded through presenter.getWithDrawAccout with
 * sessionId, pageNo and pageSize. pageIndex, totalPage and list are shared by every loading path.
 * A pull-down refresh clears the list and reloads page 1, a pull-up asks for the next page while
 * totalPage > pageIndex, and each successful reply appends its rows. The right-hand icon opens
 * SelectWithDrawAcounntActivity, and the static isAddAccount flag makes onResume reload from page
 * 1. The title and the adapter mode depend on whether the intent carries a "type" bundle.
 */
package com.garvonor.user.fywl.ui.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.adapter.ChangeAccountAdapter;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.AccountBean;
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
 * 类的描述,风米提现账户设置页面
 */

public class ChangeWithDrawAccountActivity extends BaseActivity implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, CustomItemClickList.OnListRefreshMoreData {

    private RefreshListView lv_accouont;
    private SwipeRefreshLayout refresh;
    private TextView tv_user_name;
    private Presenter presenter;
    private List<AccountBean.ListBean> list;
    private ChangeAccountAdapter accountAdapter;

    /**
     * This is the page that the next request asks for, counted from 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * This is the page count from the last successful reply, and it bounds pull-up loading.
     */
    private int totalPage = 1;
    /**
     * Read and cleared in onResume, and cleared by onCreate's own load. When true, the account list
     * is reloaded the next time this screen resumes.
     */
    public static boolean isAddAccount;
    private View headView;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_change_withdraw_account, null);
    }

    @Override
    protected void initContentView() {
        // When the bundle is absent, the title changes and ChangeAccountAdapter receives true as
        // its second argument.
        Bundle bundle = getIntent().getBundleExtra("type");
        if (bundle != null) {
            setTitleCenterText("风米提现账户设置");
        } else {
            setTitleCenterText("提现");
        }
        setRightImg(R.mipmap.add);
        headView = View.inflate(this, R.layout.adapter_list_head, null);
        refresh = ((SwipeRefreshLayout) findViewById(R.id.refresh));
        lv_accouont = ((RefreshListView) findViewById(R.id.lv_accouont));
        lv_accouont.addHeaderView(headView);
        lv_accouont.setOnItemClickListener(this);
        tv_user_name = ((TextView) findViewById(R.id.tv_user_name));
        tv_user_name.setText(VariableValue.account + " 您好!");
        list = new ArrayList<>();
        accountAdapter = new ChangeAccountAdapter(list, bundle == null);
        lv_accouont.setAdapter(accountAdapter);
        showProgress(true);
        presenter = new PresenterImpl(this);
        // The first load uses pageIndex 1 and starts the progress indicator, which the reply
        // handlers stop.
        presenter.getWithDrawAccout(0, getWithDrawAccountParams());
        isAddAccount = false;
        refresh.setOnRefreshListener(this);
        lv_accouont.setListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This flag is set to true on every resume, whether or not the list reloads.
        VariableValue.isHasAccount = true;
        if (isAddAccount) {
            pageIndex = 1;
            presenter.getWithDrawAccout(0, getWithDrawAccountParams());
            // Empties the list so the reloaded results replace the old rows instead of being
            // appended. The reload starts again from the first page.
            list.removeAll(list);
            accountAdapter.notifyDataSetChanged();
            isAddAccount = false;
        }
    }

    /**
     * Reads pageIndex at call time, so the page number must be updated before the request is
     * built.
     */
    private Map<String, String> getWithDrawAccountParams() {
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        params.put("pageNo", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        return params;
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        // Every reply, whatever its scode, stops the progress view, the list's loading footer and
        // the swipe indicator.
        showProgress(false);
        lv_accouont.setRefresh(false);
        refresh.setRefreshing(false);
        AccountBean accountBean = GsonUtils.getGsonBean(receiveContent, AccountBean.class);
        if (accountBean.getScode() == -3) {
            IntegralDialog.getInstanceVerfication(accountBean.getMsg(), "3").show(getSupportFragmentManager(), "login");
        } else if (accountBean.isSuccess()) {
            // The totalPage from the reply decides whether refreshMoreCallBack may ask for another
            // page.
            totalPage = accountBean.getTotalPage();
            // Rows are appended. For example, with pageSize 10, page 2 adds rows 11 to 20 after
            // the 10 rows of page 1.
            list.addAll(accountBean.getList());
            accountAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
        // A page that failed to load is asked for again by the next pull-up.
        if (pageIndex > 1) {
            pageIndex--;
        }
        lv_accouont.setRefresh(false);
        refresh.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                goToOtherActivity(SelectWithDrawAcounntActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh() {
        // Resets to the first page and clears the old rows before the request, so the reply does
        // not stack onto stale data.
        pageIndex = 1;
        list.clear();
        accountAdapter.notifyDataSetChanged();
        presenter.getWithDrawAccout(0, getWithDrawAccountParams());
    }

    @Override
    public void refreshMoreCallBack() {
        // For example, with totalPage 3 and pageIndex 3 no request is made. A toast is shown and
        // the loading footer is stopped.
        if (totalPage > pageIndex) {
            pageIndex++;
            presenter.getWithDrawAccout(0, getWithDrawAccountParams());
        } else {
            Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
            lv_accouont.setRefresh(false);
        }
    }
}
