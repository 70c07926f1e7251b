/*
 * Shows one fan's profile header and a paged list of that fan's detail records, fetched with tag 0
 * and keyed by the fan's user id. The screen is opened with a bundle under "bean" that holds a
 * parcelable and "dialog_type". A value of "1" means a MyFansBean.ListBean, whose fields sit under
 * getToId(). Any other value means a SeachFansBean.ListBean with flat fields. initContentView
 * fills the header from that bean and sets id and fansType before the first request, and refresh
 * and load-more reuse id while moving pageNo. The call button and the permission callback read the
 * number through getFansPhone, which picks the bean by type.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.adapter.MyFansDetailAdapter;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.MyFansBean;
import com.garvonor.user.fywl.bean.MyFansDetailBean;
import com.garvonor.user.fywl.bean.SeachFansBean;
import com.garvonor.user.fywl.dialog.CallPhoneDialog;
import com.garvonor.user.fywl.dialog.IntegralDialog;
import com.garvonor.user.fywl.interf.CustomItemClickList;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.ConstantValue;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.VariableValue;
import com.garvonor.user.fywl.widget.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFansDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, CustomItemClickList.OnListRefreshMoreData {

    private TextView tv_nick_name;
    private ImageView iv_fans_head;
    private TextView tv_id;
    private TextView tvType;
    private TextView tv_sliver_value;
    private RefreshListView refresh_listview;
    /**
     * The adapter is built on this same instance, so appending to it and then calling
     * notifyDataSetChanged updates the rows.
     */
    private List<MyFansDetailBean.ListBean> list;
    private MyFansDetailAdapter myFansDetailAdapter;
    private Presenter presenter;
    /**
     * pageNo is 1-based and read by getMyFansDetailParams at each call. totalPage comes from the
     * last successful response and caps load-more.
     */
    private int pageSize = 10;
    private int pageNo = 1;
    private int totalPage = 1;
    private SwipeRefreshLayout swipe_fresh;
    /**
     * Exactly one of bean and seachBean is filled, as chosen by type. getFansPhone depends on that
     * pairing.
     */
    private MyFansBean.ListBean bean;
    private SeachFansBean.ListBean seachBean;
    /**
     * The userId sent with every detail request, taken from whichever bean arrived.
     */
    private String id;
    /**
     * The dialog_type from the starting bundle. "1" selects bean and any other value selects
     * seachBean, both here and in getFansPhone.
     */
    private String type;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_myfans_detail, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("粉丝详情");
        list = new ArrayList<>();
        refresh_listview = (RefreshListView) findViewById(R.id.refresh_listview);
        refresh_listview.setListener(this);
        swipe_fresh = (SwipeRefreshLayout) findViewById(R.id.swipe_fresh);
        swipe_fresh.setOnRefreshListener(this);
        tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
        iv_fans_head = (ImageView) findViewById(R.id.iv_fans_head);
        tvType = (TextView) findViewById(R.id.tv_type);
        tv_id = (TextView) findViewById(R.id.tv_id);
        tv_sliver_value = (TextView) findViewById(R.id.tv_sliver_value);
        // The key matches the one MyFansActivity passes to goToOtherActivity. Starting without
        // this bundle, or without dialog_type, throws a NullPointerException on the next lines.
        Bundle bundle = getIntent().getBundleExtra("bean");
        type = bundle.getString("dialog_type");
        // The adapter is created before the branch so each branch can give it fansType before any
        // rows arrive.
        myFansDetailAdapter = new MyFansDetailAdapter(list);
        refresh_listview.setAdapter(myFansDetailAdapter);
        if (type.equals("1")) {
            bean = bundle.getParcelable("bean");
            id = bean.getToId().getId();
            tv_nick_name.setText(bean.getToId().getNickName());
            fansType = bean.getToId().getItype();
            myFansDetailAdapter.setFansType(fansType);
            // A type of "1" gets the user label and blue badge. Any other value gets the merchant
            // label and seller badge.
            if (fansType.equals("1")) {
                tvType.setBackgroundResource(R.drawable.rect_blue_blue);
                tvType.setText("用户");
                tv_id.setText("" + bean.getToId().getAccount());
            } else {
                tvType.setBackgroundResource(R.drawable.rect_blue_seller);
                tvType.setText("商户");
                tv_id.setText("" + bean.getToId().getAccount());
            }
            // The amount goes through the shared formatter ConstantValue.df.
            tv_sliver_value.setText(ConstantValue.df.format(bean.getToId().getFansAmount()));
            // Glide shows ph_img while the photo loads and also when loading fails.
            Glide.with(mContext).load(bean.getToId().getPhoto()).placeholder(R.mipmap.ph_img).error(R.mipmap.ph_img).into(iv_fans_head);
            presenter = new PresenterImpl(this);
            presenter.getMyFansDetail(0, getMyFansDetailParams());
        } else {
            // The progress shown here is hidden at the top of onReceiveDataFromNetSuccess.
            showProgress(true);
            seachBean = bundle.getParcelable("bean");
            id = seachBean.getId();
            tv_nick_name.setText(seachBean.getNickName());
            fansType = seachBean.getItype();
            myFansDetailAdapter.setFansType(fansType);
            if (fansType.equals("1")) {
                tvType.setText("用户");
                tv_id.setText("" + seachBean.getAccount());
                tvType.setBackgroundResource(R.drawable.rect_blue_blue);
            } else {
                tvType.setText("商户");
                tv_id.setText("" + seachBean.getAccount());
                tvType.setBackgroundResource(R.drawable.rect_blue_seller);
            }
            tv_sliver_value.setText(ConstantValue.df.format(seachBean.getFansAmount()));
            Glide.with(mContext).load(seachBean.getPhoto()).placeholder(R.mipmap.ph_img).error(R.mipmap.ph_img).into(iv_fans_head);
            presenter = new PresenterImpl(this);
            // Both branches end with the same page-1 request, once id is set.
            presenter.getMyFansDetail(0, getMyFansDetailParams());
        }
    }

    /**
     * Same paging keys as the fan list plus userId. For example, pageNo 3 for id "42" sends pageNo
     * "3", pageSize "10", the session id and userId "42".
     */
    private Map<String, String> getMyFansDetailParams() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        params.put("userId", id);
        return params;
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        // This screen sends only one request tag, so type is not checked and every answer is
        // parsed as MyFansDetailBean.
        showProgress(false);
        swipe_fresh.setRefreshing(false);
        refresh_listview.setRefresh(false);
        MyFansDetailBean myFansDetailBean = GsonUtils.getGsonBean(receiveContent, MyFansDetailBean.class);
        if (myFansDetailBean.getScode() == -3) {
            // A scode of -3 opens IntegralDialog under "login" and leaves the list untouched.
            IntegralDialog.getInstanceVerfication(myFansDetailBean.getMsg(), "3").show(getSupportFragmentManager(), "login");
        } else if (myFansDetailBean.isSuccess()) {
            totalPage = myFansDetailBean.getTotalPage();
            // The page is appended, so refresh clears the list before asking. An answer that is
            // unsuccessful for any other reason changes nothing on screen.
            list.addAll(myFansDetailBean.getList());
            myFansDetailAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
        // Both indicators stop so the user can pull again.
        swipe_fresh.setRefreshing(false);
        refresh_listview.setRefresh(false);
        // A failed load-more gives its page back, so the next pull asks for it again.
        if (pageNo > 1) pageNo--;
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and clears the rows first, so the appended answer starts a fresh list.
        pageNo = 1;
        list.clear();
        myFansDetailAdapter.notifyDataSetChanged();
        presenter.getMyFansDetail(0, getMyFansDetailParams());
    }

    @Override
    public void refreshMoreCallBack() {
        // Example: with totalPage 2, the first pull asks for page 2 and the next only shows the
        // toast.
        if (pageNo < totalPage) {
            pageNo++;
            presenter.getMyFansDetail(0, getMyFansDetailParams());
        } else {
            refresh_listview.setRefresh(false);
            Toast.makeText(mContext, "没有更多数据!", Toast.LENGTH_SHORT).show();
        }
    }

    // 按进入方式取粉丝的电话
    private String getFansPhone() {
        // It may return null, and toCallPhone then does nothing.
        if (type.equals("1")) {
            return bean.getToId().getPhone();
        }
        return seachBean.getPhone();
    }

    /**
     * 拨打电话
     *
     * @param v
     */
    public void toCallPhone(View v) {
        // The number is looked up on each tap instead of being stored, because the bean fields
        // stay set for the life of the screen.
        String phone = getFansPhone();
        if (phone != null) {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, requestPhoneCode);
            } else {
                CallPhoneDialog callPhoneDialog = CallPhoneDialog.getInstance(phone);
                callPhoneDialog.show(getSupportFragmentManager(), "phone");
            }
        }
    }


    /**
     * Shared by requestPermissions and onRequestPermissionsResult, so both see the same code.
     */
    public int requestPhoneCode = 2;
    /**
     * Starts as "1" and is replaced in initContentView from the received bean.
     */
    private String fansType = "1";

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == requestPhoneCode) {
            // Checks the permission again rather than reading grantResults. When it is granted, it
            // dials at once with ACTION_CALL, using the number getFansPhone returns.
            if (PermissionChecker.checkSelfPermission(mContext, android.Manifest.permission.CALL_PHONE) == PermissionChecker.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + getFansPhone());
                intent.setData(data);
                mContext.startActivity(intent);
            }
        }
    }
}
