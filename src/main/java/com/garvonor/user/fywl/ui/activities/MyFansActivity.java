/*
 * Lists the logged-in user's fans page by page, with pull-to-refresh, load-more, a nickname
 * search, a detail screen per fan and a phone-call action. Every request goes through the
 * presenter with a tag that comes back in onReceiveDataFromNetSuccess: 0 for a page of the fan
 * list, 1 for a nickname search. The shared list holds fan-list rows or search rows, and
 * onItemClick tells the detail screen which kind it is sending. pageNo and totalPage are shared by
 * refresh, load-more and the search branch. Calling needs the CALL_PHONE permission, and the
 * number is kept in a field until the permission result arrives.
 */
package com.garvonor.user.fywl.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.adapter.MyFansAdapter;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.MyFansBean;
import com.garvonor.user.fywl.bean.SeachFansBean;
import com.garvonor.user.fywl.dialog.CallPhoneDialog;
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
 * 我的粉丝
 */

public class MyFansActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, CustomItemClickList.OnListRefreshMoreData, AdapterView.OnItemClickListener, CustomItemClickList.MyfansListener, TextView.OnEditorActionListener {

    private SwipeRefreshLayout swipe_fresh;//刷新组件
    private RefreshListView refresh_listview;//刷新列表
    private Presenter presenter;
    private MyFansAdapter myFansAdapter;
    /**
     * Typed as Object because it holds either MyFansBean.ListBean rows from the fan list or
     * SeachFansBean.ListBean rows from a search. The adapter is built on this same instance, so
     * clearing or filling it and then calling notifyDataSetChanged is how the rows on screen
     * change.
     */
    private List<Object> list;
    /**
     * pageNo is 1-based and is read each time getMyFansParams runs. totalPage comes from the last
     * successful fan-list response. Load-more asks for another page only while pageNo < totalPage.
     */
    private int pageSize = 10;
    private int pageNo = 1;
    private int totalPage = 1;
    //  搜索粉丝的
    private EditText etSeach;
    private LinearLayout llSeach;
    //    没有粉丝状态
    private LinearLayout llNoFans;
    /**
     * Holds the number from toCallPhone so onRequestPermissionsResult can still dial it after the
     * permission prompt.
     */
    private String marchantPhone;
    /**
     * Passed to requestPermissions and compared in onRequestPermissionsResult, so the two calls
     * must use the same value.
     */
    public int requestPhoneCode = 2;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_fans, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("我的粉丝");
        list = new ArrayList<>();
        presenter = new PresenterImpl(this);
        myFansAdapter = new MyFansAdapter(list, this);
        llSeach = (LinearLayout) findViewById(R.id.ll_seach);
        llNoFans = (LinearLayout) findViewById(R.id.no_fans);
        swipe_fresh = (SwipeRefreshLayout) findViewById(R.id.swipe_fresh);
        etSeach = (EditText) findViewById(R.id.edt_search_keyword);
        swipe_fresh.setOnRefreshListener(this);
        refresh_listview = (RefreshListView) findViewById(R.id.refresh_listview);
        refresh_listview.setOnItemClickListener(this);
        refresh_listview.setListener(this);
        // The adapter is attached before the first request, so the rows appended by the success
        // handler show up on notifyDataSetChanged.
        refresh_listview.setAdapter(myFansAdapter);
        refresh_listview.setRefresh(false);
        showProgress(true);
        // Asks for page 1 with tag 0. The progress shown just before is hidden in
        // onReceiveDataFromNetSuccess.
        presenter.getMyFans(0, getMyFansParams());
        etSeach.setOnEditorActionListener(this);
    }

    /**
     * Builds the query from the current field values, so callers change pageNo before calling it.
     * For example, pageNo 2 gives pageNo "2", pageSize "10" and the session id. It reads
     * VariableValue.loginBean, which must already be set.
     */
    private Map<String, String> getMyFansParams() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        return params;
    }

    /**
     * Sends the nickname exactly as typed, with no paging keys, so a search answer is handled as a
     * single list.
     */
    private Map<String, String> getSeachParams() {
        Map<String, String> maps = new HashMap<>();
        maps.put("nickName", etSeach.getText().toString());
        maps.put("sessionId", VariableValue.loginBean.getSessionId());
        return maps;
    }

    /**
     * Resets to page 1 and empties the rows before asking. The tag-0 answer is appended, so
     * without the clear it would follow the old rows. The answer also overwrites totalPage, which
     * brings load-more back after a search.
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        list.clear();
        myFansAdapter.notifyDataSetChanged();
        presenter.getMyFans(0, getMyFansParams());
    }


    /**
     * Called by RefreshListView through the listener set in initContentView. Example: with
     * totalPage 3, two pulls fetch pages 2 and 3, and a third pull only turns off the list's
     * loading state and shows the toast.
     */
    @Override
    public void refreshMoreCallBack() {
        if (pageNo < totalPage) {
            pageNo++;
            presenter.getMyFans(0, getMyFansParams());
        } else {
            refresh_listview.setRefresh(false);
            Toast.makeText(mContext, "没有更多数据!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        // Both loading indicators are turned off so the user can pull again.
        super.onReceiveDataFromNetFailure();
        swipe_fresh.setRefreshing(false);
        refresh_listview.setRefresh(false);
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        // The indicators and progress are cleared before parsing, whatever the outcome.
        swipe_fresh.setRefreshing(false);
        refresh_listview.setRefresh(false);
        showProgress(false);
        if (type == 0) {
            MyFansBean myFansBean = GsonUtils.getGsonBean(receiveContent, MyFansBean.class);
            // A scode of -3 opens IntegralDialog under the tag "login" and leaves the list as it
            // is.
            if (myFansBean.getScode() == -3) {
                IntegralDialog.getInstanceVerfication(myFansBean.getMsg(), "3").show(getSupportFragmentManager(), "login");
            } else if (myFansBean.isSuccess()) {
                // On success the search bar and list are shown and the page is appended, so
                // earlier pages stay above it.
                llNoFans.setVisibility(View.GONE);
                llSeach.setVisibility(View.VISIBLE);
                swipe_fresh.setVisibility(View.VISIBLE);
                totalPage = myFansBean.getTotalPage();
                list.addAll(myFansBean.getList());
                myFansAdapter.judgeType(list);
                myFansAdapter.notifyDataSetChanged();
            } else {
                // Any unsuccessful fan-list answer switches to the no-fans layout and hides the
                // search bar and list, also when it answers a later page.
                llNoFans.setVisibility(View.VISIBLE);
                llSeach.setVisibility(View.GONE);
                swipe_fresh.setVisibility(View.GONE);
            }
        } else if (type == 1) {
            // A search replaces all rows and comes as one page, so load-more stops here until a
            // refresh lists the fans again from page 1.
            totalPage = pageNo;
            SeachFansBean seach = GsonUtils.getGsonBean(receiveContent, SeachFansBean.class);
            if (seach.getScode() == -3) {
                IntegralDialog.getInstanceVerfication(seach.getMsg(), "3").show(getSupportFragmentManager(), "login");
            } else if (seach.isSuccess()) {
                // A search replaces the rows instead of appending, so fan-list rows and search
                // rows are not kept together after a search.
                list.clear();
                list.addAll(seach.getList());
                myFansAdapter.judgeType(list);
                myFansAdapter.notifyDataSetChanged();
            } else {
                // A failed search empties the list and shows the server message as a toast.
                list.clear();
                myFansAdapter.notifyDataSetChanged();
                Toast.makeText(mContext, seach.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    // 点击进入用户详情
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used as a direct index into list. The row's class decides dialog_type, "1"
        // for a fan-list row and "2" for a search row, and MyFansDetailActivity reads that value
        // and the bundle under the key "bean".
        if (list.get(position) instanceof MyFansBean.ListBean) {
            MyFansBean.ListBean fans = (MyFansBean.ListBean) list.get(position);
            Bundle bundle = new Bundle();
            bundle.putParcelable("bean", fans);
            bundle.putString("dialog_type", "1");
            Log.d("type", "type:" + 1);
            goToOtherActivity(MyFansDetailActivity.class, "bean", bundle);
        } else if (list.get(position) instanceof SeachFansBean.ListBean) {
            SeachFansBean.ListBean fans = (SeachFansBean.ListBean) list.get(position);
            Bundle bundle = new Bundle();
            bundle.putParcelable("bean", fans);
            bundle.putString("dialog_type", "2");
            Log.d("type", "type:" + 2);
            goToOtherActivity(MyFansDetailActivity.class, "bean", bundle);
        }
    }

    /**
     * 搜索
     *
     * @param v
     */
    public void toSeachFans(View v) {
        // Takes a View, in the shape of a layout onClick handler, and sends the same tag-1 search
        // as the keyboard search action.
        showProgress(true);
        presenter.getFansByName(1, getSeachParams());
    }

    /**
     * 拨打电话的回调
     *
     * @param phone
     */
    @Override
    public void toCallPhone(String phone) {
        // A null number is ignored. Otherwise the number is stored before the permission request,
        // because the result callback dials it from the field. When the permission is already
        // granted, CallPhoneDialog is shown instead of dialing directly.
        if (phone != null) {
            marchantPhone = phone;
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, requestPhoneCode);
            } else {
                CallPhoneDialog callPhoneDialog = CallPhoneDialog.getInstance(phone);
                callPhoneDialog.show(getSupportFragmentManager(), "phone");
            }
        }
    }

    /**
     * 分享拉新
     *
     * @param v
     */
    public void toShapeFans(View v) {
        // Passes VariableValue.shapeCode under "shape_code", with the bundle sent under the key
        // "mine".
        Bundle b = new Bundle();
        b.putString("shape_code", VariableValue.shapeCode);
        goToOtherActivity(ShareCodeActivity.class, "mine", b);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Checks the permission again rather than reading grantResults. When it is granted, it
        // dials marchantPhone at once with ACTION_CALL. When it is denied, nothing happens.
        if (requestCode == requestPhoneCode) {
            if (PermissionChecker.checkSelfPermission(mContext, android.Manifest.permission.CALL_PHONE) == PermissionChecker.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + marchantPhone);
                intent.setData(data);
                mContext.startActivity(intent);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action starts a search. Returning false leaves the event
        // unconsumed, so the editor's default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            showProgress(true);
            presenter.getFansByName(1, getSeachParams());
        }
        return false;
    }
}
