/*
 * Shows the user's score total above a paged list of score records, ten per page, requested with
 * the logged-in user's session id. The first page is requested when the view is built; a swipe
 * refresh empties the list and starts again at page one; reaching the list end asks for the next
 * page while pageNo is below the last reported totalPage. Answers from the presenter arrive in
 * onReceiveDataFromNetSuccess or onReceiveDataFromNetFailure, and both stop every loading
 * indicator.
 */
package com.garvonor.user.fywl.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.adapter.AllScoreAdapter;
import com.garvonor.user.fywl.base.BaseFragment;
import com.garvonor.user.fywl.bean.AllScoreBean;
import com.garvonor.user.fywl.dialog.IntegralDialog;
import com.garvonor.user.fywl.interf.CustomItemClickList;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.ConstantValue;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.ToastUtils;
import com.garvonor.user.fywl.utils.VariableValue;
import com.garvonor.user.fywl.widget.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllScoreFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, CustomItemClickList.OnListRefreshMoreData {
    private FrameLayout flPlaceHolder;
    private TextView tvPlaceHolder;
    private Presenter presenter;
    private TextView tv_my_socre;
    private SwipeRefreshLayout swipe_fresh;
    private RefreshListView refresh_listview;
    private AllScoreAdapter allScoreAdapter;
    private List<AllScoreBean.ListBean> list;
    private int pageSize = 10;
    /**
     * 1-based page to request next; getMySocreParams reads it at call time, so it is moved before
     * each request.
     */
    private int pageNo = 1;
    /**
     * Page count from the last successful answer; it stays 0 until one arrives, so an early
     * load-more only gets the no-more-data toast.
     */
    private int totalPage;

    @Override
    protected View getContentView() {
        return View.inflate(getContext(), R.layout.fragment_all_socre, null);
    }

    @Override
    protected void initContentView(View view) {
        hideTitleBar();
        flPlaceHolder = (FrameLayout) view.findViewById(R.id.placeholder);
        tvPlaceHolder = (TextView) view.findViewById(R.id.tv_placeholder);
        tv_my_socre = (TextView) view.findViewById(R.id.tv_my_socre);
        presenter = new PresenterImpl(this);
        swipe_fresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_fresh);
        swipe_fresh.setOnRefreshListener(this);
        refresh_listview = (RefreshListView) view.findViewById(R.id.refresh_listview);
        refresh_listview.setListener(this);
        list = new ArrayList<>();
        allScoreAdapter = new AllScoreAdapter(list);
        refresh_listview.setAdapter(allScoreAdapter);
        refresh_listview.setRefresh(false);
        showProgress(true);
        presenter.getMyScore(0, getMySocreParams());
    }

    /**
     * loginBean must be set before this runs, since its session id is read directly; pageNo and
     * pageSize go out as decimal strings, so page 2 of size 10 is sent as "2" and "10".
     */
    private Map<String, String> getMySocreParams() {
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
        // The list is emptied before the answer arrives, so a failed refresh leaves it empty
        // rather than holding old records.
        list.clear();
        allScoreAdapter.notifyDataSetChanged();
        presenter.getMyScore(0, getMySocreParams());
    }

    @Override
    public void refreshMoreCallBack() {
        // With totalPage 3, calls at pageNo 1 and 2 request pages 2 and 3; at pageNo 3 the toast
        // shows and the list's loading state is stopped.
        if (pageNo < totalPage) {
            pageNo++;
            presenter.getMyScore(0, getMySocreParams());
        } else {
            Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
            refresh_listview.setRefresh(false);
        }
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        showProgress(false);
        refresh_listview.setRefresh(false);
        swipe_fresh.setRefreshing(false);
        AllScoreBean myScoreBean = GsonUtils.getGsonBean(receiveContent, AllScoreBean.class);
        // Code -3 opens the login dialog and leaves the list as it is.
        if (myScoreBean.getScode() == -3) {
            IntegralDialog.getInstanceVerfication(myScoreBean.getMsg(), "3").show(getChildFragmentManager(), "login");
        } else {
            if (myScoreBean.isSuccess()) {
                flPlaceHolder.setVisibility(View.GONE);
                // The total and page count are replaced from each answer while records are
                // appended, so page 2 lands below page 1.
                tv_my_socre.setText(ConstantValue.df.format(myScoreBean.getTotalScore()));
                totalPage = myScoreBean.getTotalPage();
                list.addAll(myScoreBean.getList());
                allScoreAdapter.notifyDataSetChanged();
            } else {
                // A non-success answer shows the placeholder but keeps any records already held
                // and leaves pageNo where it was.
                flPlaceHolder.setVisibility(View.VISIBLE);
                tvPlaceHolder.setText("您还没有相关积分记录");
            }
        }

    }

    @Override
    public void onReceiveDataFromNetFailure() {
        showProgress(false);
        swipe_fresh.setRefreshing(false);
        refresh_listview.setRefresh(false);
        // A failed load-more gives its page back, so the next pull asks for it again.
        if (pageNo > 1) pageNo--;
        ToastUtils.showMessageShortTime("获取数据失败");
    }
}
