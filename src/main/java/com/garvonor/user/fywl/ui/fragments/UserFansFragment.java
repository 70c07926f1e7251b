/*
 * Shows a user's fans as a paged list with pull-to-refresh, load-more and a phone-call action on
 * each row. initContentView wires the views to this fragment and asks the presenter for the
 * user-fans page 0. Each reply reaches onReceiveDataFromNetSuccess, which stores totalPage and
 * appends the page to the list that FansAdapter2 shares. onRefresh goes back to page 0 and empties
 * the list before asking again, and refreshMoreCallBack advances only while pages remain. Pages
 * here are counted from 0, so the last one is totalPage - 1.
 */
package com.garvonor.user.fywl.ui.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.adapter.FansAdapter2;
import com.garvonor.user.fywl.base.BaseFragment;
import com.garvonor.user.fywl.bean.FansBean2;
import com.garvonor.user.fywl.dialog.CallPhoneDialog;
import com.garvonor.user.fywl.interf.CustomItemClickList;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.ui.activities.ShareCodeActivity;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.VariableValue;
import com.garvonor.user.fywl.widget.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This fragment listens for swipe refresh, the list's load-more and the adapter's phone taps, and
 * onClick overrides the base handler that receives the share button.
 */
public class UserFansFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, CustomItemClickList.OnListRefreshMoreData, FansAdapter2.OnPhoneClickListener {

    private SwipeRefreshLayout swipe_fresh;
    private RefreshListView refresh_listview;
    private FansAdapter2 fansAdapter2;
    /**
     * The adapter shares this exact list, so rows only change when it is edited here and then
     * notifyDataSetChanged is called.
     */
    private List<FansBean2.ListBean> list;
    private int pageSize = 10;
    /**
     * 0-based page index: the first request and onRefresh send 0, so with totalPage 3 the pages
     * are 0, 1 and 2.
     */
    private int pageNo = 0;
    /**
     * Zero before any successful reply, so an early load-more compares 0 < -1, which is false, and
     * only shows the toast.
     */
    private int totalPage;
    private Button btn_share;
    private TextView tvNoFans;
    private Presenter presenter;

    @Override
    protected View getContentView() {
        return View.inflate(getContext(), R.layout.fragment_user_fans, null);
    }

    @Override
    protected void initContentView(View view) {
        hideTitleBar();
        presenter = new PresenterImpl(this);
        swipe_fresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_fresh);
        swipe_fresh.setOnRefreshListener(this);
        refresh_listview = (RefreshListView) view.findViewById(R.id.refresh_listview);
        refresh_listview.setListener(this);
        btn_share = (Button) view.findViewById(R.id.btn_share);
        btn_share.setOnClickListener(this);
        tvNoFans = (TextView) view.findViewById(R.id.textView4);
        // Type 0 is passed on every request here, and the reply handler does not branch on it.
        presenter.getUserFans(0, getUserFansParams());
        list = new ArrayList<>();
        fansAdapter2 = new FansAdapter2(list, this);
        refresh_listview.setAdapter(fansAdapter2);

    }

    /**
     * A new map is built per call with the current pageNo, so pageNo must be updated before this
     * runs.
     */
    private Map<String, String> getUserFansParams() {
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        return params;
    }


    @Override
    protected void initParams() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_share:
                Bundle b = new Bundle();
                b.putString("shape_code", VariableValue.shapeCode);  // 传二维码过去
                goToOtherActivity(ShareCodeActivity.class, "mine", b);
                break;
        }
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        // Both spinners stop before the reply is parsed, so they end even when the reply is not a
        // success.
        refresh_listview.setRefresh(false);
        swipe_fresh.setRefreshing(false);
        FansBean2 fansBean2 = GsonUtils.getGsonBean(receiveContent, FansBean2.class);
        // Only on success are the empty-state text and share button hidden and the list shown; a
        // failed reply changes nothing.
        if (fansBean2.isSuccess()) {
            totalPage = fansBean2.getTotalPage();
            tvNoFans.setVisibility(View.GONE);
            btn_share.setVisibility(View.GONE);
            swipe_fresh.setVisibility(View.VISIBLE);
            // New rows are appended, which is why onRefresh clears the list before asking for page
            // 0 again.
            list.addAll(fansBean2.getList());
            fansAdapter2.notifyDataSetChanged();
        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
        refresh_listview.setRefresh(false);
        swipe_fresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        pageNo = 0;
        // Clearing before the request drops the old rows at once; otherwise the page 0 reply would
        // be added after them as duplicates.
        list.clear();
        fansAdapter2.notifyDataSetChanged();
        presenter.getUserFans(0, getUserFansParams());
    }

    @Override
    public void refreshMoreCallBack() {
        // With totalPage 3 and pageNo 2, 2 < 2 is false, so the toast shows and the footer spinner
        // stops without a request.
        if (pageNo < totalPage - 1) {
            ++pageNo;
            presenter.getUserFans(0, getUserFansParams());
        } else {
            Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
            refresh_listview.setRefresh(false);
        }
    }

    @Override
    public void onClickPhone(String phone) {
        // If CALL_PHONE is missing, this tap only asks for it with code 1001 and no dialog opens;
        // calling takes another tap after the grant.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1001);
        } else {
            CallPhoneDialog callPhoneDialog = CallPhoneDialog.getInstance(phone);
            callPhoneDialog.show(getChildFragmentManager(), "phone");
        }
    }
}
