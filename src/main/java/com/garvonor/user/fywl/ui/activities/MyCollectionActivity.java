/*
 * Lists the user's collected sellers in pages and lets them delete several at once. A type 0 page
 * load sends the current location. Its reply either appends rows and shows the list and edit
 * button, or, when empty or unsuccessful, swaps the list for the empty view. The right title
 * button toggles edit mode on the adapter, which reports each checked or unchecked seller through
 * toCancelCollect into sellerIds; the delete button sends those ids as type 1. A successful delete
 * leaves edit mode, clears the selection and reloads from page 1 through onRefresh.
 */
package com.garvonor.user.fywl.ui.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.adapter.MyCollectionAdapter;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.MyCollectionBean;
import com.garvonor.user.fywl.bean.VerficationBean;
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

public class MyCollectionActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, CustomItemClickList.OnListRefreshMoreData,
        AdapterView.OnItemClickListener, CustomItemClickList.CollectListener {

    private RefreshListView      refresh_listview;
    /**
     * Paging is 1-based; totalPage starts at 1, so a load-more before the first reply reports no
     * more data.
     */
    private int                  pageSize, pageNo, totalPage;
    private Presenter            presenter;
    private List<MyCollectionBean.ListBean> list;
    private MyCollectionAdapter  myCollectionAdapter;
    private SwipeRefreshLayout   swipe_fresh;
    private Button               bnDel;
    private LinearLayout         llNonCollect;
    private boolean              isEdit;
    /**
     * Seller ids checked in edit mode; this list drives the delete button's label and visibility
     * and is the payload of the delete request.
     */
    private List<String>         sellerIds;

    {
        pageSize = 10;
        pageNo = 1;
        totalPage = 1;
    }

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_collection, null);
    }

    @Override
    protected void initContentView() {

        setTitleCenterText("我的收藏");
        // The edit button stays hidden until a page with at least one collection arrives.
        setRightVisiable(View.GONE);
        setRightText("编辑");
        list = new ArrayList<>();
        sellerIds = new ArrayList<>();
        myCollectionAdapter = new MyCollectionAdapter(list, this);
        presenter = new PresenterImpl(this);
        llNonCollect = (LinearLayout) findViewById(R.id.no_collect);
        swipe_fresh = (SwipeRefreshLayout) findViewById(R.id.swipe_fresh);
        swipe_fresh.setOnRefreshListener(this);
        bnDel = (Button) findViewById(R.id.bn_del);
        refresh_listview = (RefreshListView) findViewById(R.id.refresh_listview);
        refresh_listview.setAdapter(myCollectionAdapter);
        refresh_listview.setListener(this);
        bnDel.setOnClickListener(this);
        showProgress(true);
        presenter.getMyCollection(0, getMyCollectionParams());
        refresh_listview.setOnItemClickListener(this);
    }

    private Map<String, String> getMyCollectionParams() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        // Location comes from the shared VariableValue, and these keys are sent exactly as
        // written.
        params.put("latitude", String.valueOf(VariableValue.lat));
        params.put("longtitude", String.valueOf(VariableValue.lon));
        return params;
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        list.clear();
        myCollectionAdapter.notifyDataSetChanged();
        // The edit button is hidden again while reloading; a non-empty page brings it back.
        setRightVisiable(View.GONE);
        presenter.getMyCollection(0, getMyCollectionParams());
    }

    @Override
    public void refreshMoreCallBack() {
        if (pageNo < totalPage) {
            pageNo++;
            presenter.getMyCollection(0, getMyCollectionParams());
        } else {
            refresh_listview.setRefresh(false);
            Toast.makeText(mContext, "没有更多数据!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bn_del:
                // Nothing is sent without a selection. The progress dialog opened here is closed
                // by showProgress(false) at the start of the reply handler.
                if (sellerIds.size() > 0) {
                    showProgress(true, "正在删除......");
                    presenter.cancelCollection(1, getCancelCollectOptions());
                } else {
                    Toast.makeText(mContext, "请选择一个收藏!", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.tv_right:
                // Leaving edit mode hides the delete button. Entering edit mode does not show it;
                // toCancelCollect does that once something is checked.
                if (isEdit) {
                    isEdit = false;
                    setRightText("编辑");
                    bnDel.setVisibility(View.GONE);
                } else {
                    isEdit = true;
                    setRightText("完成");
                }
                myCollectionAdapter.setShowButton(isEdit);
                myCollectionAdapter.notifyDataSetChanged();
                break;
        }
    }
    /**
     * This method is public and takes a View, so it can serve as a click handler. It returns
     * RESULT_OK to the caller and closes this screen.
     */
    public void toCollect(View v){
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        showProgress(false);
        if (type == 0) {
            swipe_fresh.setRefreshing(false);
            refresh_listview.setRefresh(false);
            MyCollectionBean myCollectionBean = GsonUtils
                    .getGsonBean(receiveContent, MyCollectionBean.class);
            if (myCollectionBean.getScode() == -3) {
                IntegralDialog.getInstanceVerfication(myCollectionBean.getMsg(), "3")
                        .show(getSupportFragmentManager(), "login");
            } else if (myCollectionBean.isSuccess() && myCollectionBean
                    .getList() != null && myCollectionBean.getList().size() > 0) {
                setRightVisiable(View.VISIBLE);
                // totalPage is updated only from non-empty replies.
                totalPage = myCollectionBean.getTotalPage();
                llNonCollect.setVisibility(View.GONE);
                list.addAll(myCollectionBean.getList());
                myCollectionAdapter.notifyDataSetChanged();
                refresh_listview.setVisibility(View.VISIBLE);
                swipe_fresh.setVisibility(View.VISIBLE);
            } else {
                refresh_listview.setVisibility(View.GONE);
                swipe_fresh.setVisibility(View.GONE);
                llNonCollect.setVisibility(View.VISIBLE);
            }
        } else if (type == 1) {
            VerficationBean vBean = GsonUtils
                    .getGsonBean(receiveContent, VerficationBean.class);
            if (vBean.getScode() == -3) {
                IntegralDialog.getInstanceVerfication(vBean.getMsg(), "3")
                        .show(getSupportFragmentManager(), "login");
            } else {
                // On success, edit mode and the selection are reset before onRefresh reloads page
                // 1. The server's message is toasted whether or not the delete succeeded.
                if (vBean.isSuccess()) {
                    isEdit = false;
                    sellerIds.clear();
                    setRightText("编辑");
                    bnDel.setVisibility(View.GONE);
                    myCollectionAdapter.setShowButton(false);
                    onRefresh();
                }
                Toast.makeText(mContext, vBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        // Does not call super, so no toast is shown; the progress dialog and both spinners stop.
        showProgress(false);
        swipe_fresh.setRefreshing(false);
        refresh_listview.setRefresh(false);
        // Back to the last page that arrived, so a failed load-more asks for its page again.
        pageNo = Math.max(1, (list.size() + pageSize - 1) / pageSize);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The seller id is taken from the row's nested seller object and passed under "sellerId"
        // to the merchant detail screen.
        bundle.putString("sellerId", list.get(position).getSellerId().getId());
        goToOtherActivity(DetailMarchantActivity.class, "sellerId", bundle);
    }

    @Override
    public void toCancelCollect(boolean isCheck, String sellerId) {

        if (isCheck) {
            sellerIds.add(sellerId);
        } else {
            sellerIds.remove(sellerId);
        }
        for (int i = 0; i < sellerIds.size(); i++) {
            Log.d("userid", sellerIds.get(i));
        }

        if (sellerIds.size() <= 0) {
            bnDel.setText("删除");
            bnDel.setVisibility(View.GONE);
        } else {
            bnDel.setText("删除(" + sellerIds.size() + ")");
            bnDel.setVisibility(View.VISIBLE);
        }
    }

    public Map<String, String> getCancelCollectOptions() {
        // Ids are joined with commas: ["a", "b"] becomes "a,b" once the final comma is trimmed.
        // With an empty sellerIds, substring(0, -1) would throw, which the check in onClick prevents.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < sellerIds.size(); i++) {
            sb.append(sellerIds.get(i) + ",");
        }
        Map<String, String> cancelCollectOptions = new HashMap<>();
        cancelCollectOptions.put("sessionId", VariableValue.loginBean.getSessionId());
        cancelCollectOptions.put("sellerString", sb.substring(0, sb.length() - 1));
        return cancelCollectOptions;
    }
}
