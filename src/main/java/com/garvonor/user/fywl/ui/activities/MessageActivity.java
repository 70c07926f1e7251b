/*
 * Pages through the signed-in user's messages and shows the unread count in the title. Each
 * presenter request carries a type code that comes back to onReceiveDataFromNetSuccess. Type 0
 * loads a page and appends it to list, type 1 marks one message read, and type 2 refetches only to
 * update the unread count. Pull-to-refresh clears the list and restarts at page 1, while load-more
 * increments pageNo and appends, so pageNo names the last page requested. Tapping a row opens a
 * detail screen chosen by the message type and then marks that row read.
 */
package com.garvonor.user.fywl.ui.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.adapter.MessageAdapter;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.MsgBean;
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

public class MessageActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, CustomItemClickList.OnListRefreshMoreData,
        AdapterView.OnItemClickListener {

    private RefreshListView      refresh_listview;
    private SwipeRefreshLayout   swipe_fresh;
    private Presenter            presenter;
    /**
     * pageNo is 1-based and starts at 1; totalPage stays 0 until the first successful page, so a
     * load-more before that reports no more data.
     */
    private int                  pageSize, pageNo, totalPage;
    private List<MsgBean.ListBean> list;
    private MessageAdapter       messageAdapter;


    {
        pageNo = 1;
        pageSize = 10;
    }

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_message, null);
    }

    @Override
    protected void initContentView() {

        list = new ArrayList<>();
        messageAdapter = new MessageAdapter(list, mContext);
        swipe_fresh = (SwipeRefreshLayout) findViewById(R.id.swipe_fresh);
        swipe_fresh.setOnRefreshListener(this);
        refresh_listview = (RefreshListView) findViewById(R.id.refresh_listview);
        refresh_listview.setListener(this);
        refresh_listview.setOnItemClickListener(this);
        refresh_listview.setAdapter(messageAdapter);
        presenter = new PresenterImpl(this);
        showProgress(true);
        Log.d("message", "initContentView");
        // Type 0 makes the reply be handled as a page load in onReceiveDataFromNetSuccess.
        presenter.getMessages(0, getMyMessageParams());

    }

    /**
     * Builds the paging request from the current pageNo and pageSize plus the login session. It
     * also resets the title, so each request shows the plain title until a reply adds the count.
     */
    private Map<String, String> getMyMessageParams() {
        setTitleCenterText("消息");
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        return params;
    }

    /**
     * Parameters for marking one message read; the status value "2" is the same one onItemClick
     * sets on the row locally.
     */
    private Map<String, String> changeMsgOptions(String msgId) {
        Map<String, String> params = new HashMap<>();
        params.put("istatus", "2");
        params.put("messageId", msgId);
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        return params;
    }


    @Override
    public void onRefresh() {
        // The list is emptied before the request so the page-1 reply is appended to an empty list
        // rather than after stale rows.
        list.clear();
        messageAdapter.notifyDataSetChanged();
        pageNo = 1;
        Log.d("message", "onRefresh");
        presenter.getMessages(0, getMyMessageParams());
    }

    @Override
    public void refreshMoreCallBack() {
        // With totalPage 3, pages 2 and 3 are fetched on later calls; at pageNo 3 the spinner
        // stops and a toast reports no more data.
        if (pageNo < totalPage) {
            pageNo++;
            Log.d("message", "refreshMoreCallBack");
            presenter.getMessages(0, getMyMessageParams());
        } else {
            refresh_listview.setRefresh(false);
            Toast.makeText(mContext, "没有更多数据!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        showProgress(false);
        if (type == 0) {
            swipe_fresh.setRefreshing(false);
            refresh_listview.setRefresh(false);
            MsgBean msgBean = GsonUtils
                    .getGsonBean(receiveContent, MsgBean.class);
            // A scode of -3 opens the login dialog and leaves the list untouched.
            if (msgBean.getScode() == -3) {
                IntegralDialog.getInstanceVerfication(msgBean.getMsg(), "3")
                        .show(getSupportFragmentManager(), "login");
            } else if (msgBean.isSuccess()) {
                // The unread count is also written to the shared VariableValue.unReadMsg, and new
                // rows are appended rather than replacing the list.
                VariableValue.unReadMsg = msgBean.getTotalUnRead();
                totalPage = msgBean.getTotalPage();
                list.addAll(msgBean.getList());
                messageAdapter.notifyDataSetChanged();
                setTitleCenterText("消息(" + msgBean.getTotalUnRead() + ")");
            } else {
                setTitleCenterText("消息");
            }
        } else if (type == 1) {
            Log.d("result", "receiveContent:" + receiveContent);
            VerficationBean verficationBean = GsonUtils
                    .getGsonBean(receiveContent, VerficationBean.class);
            if (verficationBean.getScode() == -3) {
                IntegralDialog.getInstanceVerfication(verficationBean.getMsg(), "3")
                        .show(getSupportFragmentManager(), "login");
            } else if (verficationBean.isSuccess()) {
                // onItemClick already changed the row's status locally, so redrawing shows it as
                // read. The type 2 request that follows refreshes only the title count, not the
                // rows.
                messageAdapter.notifyDataSetChanged();
                presenter.getMessages(2, getMyMessageParams());
            }
        } else if (type == 2) {
            MsgBean msgBean = GsonUtils
                    .getGsonBean(receiveContent, MsgBean.class);
            if (msgBean.isSuccess()) {
                VariableValue.unReadMsg = msgBean.getTotalUnRead();
                setTitleCenterText("消息(" + msgBean.getTotalUnRead() + ")");
            } else {
                setTitleCenterText("消息");
            }
        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        // For example, with 25 rows loaded and pageSize 10, pageNo becomes (25 + 9) / 10 = 3; with
        // no rows it becomes 1.
        super.onReceiveDataFromNetFailure();
        swipe_fresh.setRefreshing(false);
        refresh_listview.setRefresh(false);
        // Back to the last page that arrived, so a failed load-more asks for its page again; a
        // failed read mark or count leaves it as it is.
        pageNo = Math.max(1, (list.size() + pageSize - 1) / pageSize);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) { //选择某一个消息

        Bundle    bundle      = new Bundle();
        String    msgType     = list.get(position).getMessageItype();
        String    accountId   = list.get(position).getAccountId();
        bundle.putBoolean("request_msg", true);

        bundle.putString("dialog_type", msgType);
        bundle.putString("account_id", accountId);
        // A null or unrecognised type falls back to the plain detail screen, which reads the body
        // under "content". Types "1" to "3" open their own screens without the body.
        if (msgType == null) {
            bundle.putString("content", list.get(position).getContent());
            goToOtherActivity(MessageDetailActivity.class, "content", bundle);
        } else if (msgType.equals("1")) {
            goToOtherActivity(RechargeDetailActivity.class, "integral", bundle);
        } else if (msgType.equals("2")) {
            goToOtherActivity(DetailAccountActivity.class, "glob", bundle);
        } else if (msgType.equals("3")) {
            goToOtherActivity(DetailWithDrawActivity.class, "bean", bundle);
        } else {
            bundle.putString("content", list.get(position).getContent());
            goToOtherActivity(MessageDetailActivity.class, "content", bundle);
        }
        // The row is marked read locally before the server confirms, and the read request is sent
        // even if the row was already read.
        list.get(position).setIstatus("2");
        presenter.readMsg(1, changeMsgOptions(list.get(position).getId()));
    }
}
