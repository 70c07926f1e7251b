/*
 * Shows one seller's page for the sellerId handed in through the intent. It lets the user call the
 * seller, open its map location, open the scanner or messages, and add or remove the seller from
 * the user's collection. initContentView fires two presenter requests tagged 2 (collection check)
 * and 0 (seller detail). Responses return through onReceiveDataFromNetSuccess by tag, as do tags 3
 * and 4 for add and cancel. The isCollection flag written by those handlers decides which request
 * the star button sends. The phone field filled from the detail response is used both by the call
 * dialog and by the permission callback that places the call.
 */
package com.garvonor.user.fywl.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.CollectionStateBean;
import com.garvonor.user.fywl.bean.SellerDetailBean;
import com.garvonor.user.fywl.dialog.CallPhoneDialog;
import com.garvonor.user.fywl.dialog.ConfirmAuthDialog;
import com.garvonor.user.fywl.dialog.IntegralDialog;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.VariableValue;
import com.garvonor.user.fywl.widget.RollHeaderView;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

//商家信息
public class DetailMarchantActivity extends BaseActivity {
    /**
     * Request code for the storage-plus-camera prompt. onRequestPermissionsResult matches it to
     * open ScanActivity.
     */
    public static final int REQUEST_CAMERA_PERM = 101;
    private ImageView ivZxing;
    private ImageView ivRemind;
    private RollHeaderView rollHeadview;
    private RelativeLayout rlBanner;
    private ImageView rabbtnCollection;
    private TextView tvMarchantName;
    private TextView tvLabel;
    private TextView tvLocation;
    private TextView tv_shop_summary;
    private TextView tv_shop_hours;
    private TextView tv_introduce;
    private View ll_locaiton;
    private Presenter presenter;
    /**
     * Starts false. It is set true by a successful check or add response and false by a successful
     * cancel response. It is read only by handleCollectionState.
     */
    private boolean isCollection ;
    private SellerDetailBean sellerDetailBean;
    private String sellerId;
    /**
     * Request code for the CALL_PHONE prompt. Its value 1 differs from REQUEST_CAMERA_PERM (101),
     * so the callback can tell the two prompts apart.
     */
    private int REQUEST_CODE = 1;
    private View fl_back;
    private ConfirmAuthDialog confirmAuthDialog;

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_marchant_detail, null);
    }

    @Override
    protected void initContentView() {
        presenter = new PresenterImpl(this);
        // sellerId must be read before the two request builders below run, since both put it into
        // their params.
        sellerId = getIntent().getBundleExtra("sellerId").getString("sellerId");
        // The progress indicator is hidden only when the tag 0 detail response arrives.
        showProgress(true);
        // Both requests go out before the views below are bound. Their response handlers use
        // rabbtnCollection and the text views, so the handlers depend on those lookups having run
        // first.
        presenter.checkCollection(2,getCheckCollectionParams());
        presenter.findSeller(0,getSellerDetailParams());
        ivRemind = (ImageView) findViewById(R.id.iv_remind);
        ivZxing = (ImageView) findViewById(R.id.iv_zxing);
        rollHeadview = (RollHeaderView) findViewById(R.id.roll_headview);
        rlBanner = (RelativeLayout) findViewById(R.id.rl_banner);
        tvMarchantName = (TextView) findViewById(R.id.tv_marchant_name);
        tvLabel = (TextView) findViewById(R.id.tv_label);
        ll_locaiton = findViewById(R.id.ll_locaiton);
        ll_locaiton.setOnClickListener(this);
        tv_shop_summary = (TextView) findViewById(R.id.tv_shop_summary);
        tv_shop_hours  = (TextView) findViewById(R.id.tv_shop_hours);
        tv_introduce  = (TextView) findViewById(R.id.tv_introduce);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        fl_call = findViewById(R.id.fl_call);
        fl_back.setOnClickListener(this);
        fl_call.setOnClickListener(this);
        ivRemind.setOnClickListener(this);
        ivZxing.setOnClickListener(this);
        confirmAuthDialog = new ConfirmAuthDialog();
        rabbtnCollection = (ImageView) findViewById(R.id.rabbtn_collection);
        rabbtnCollection.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The icon is refreshed from the shared unread count on every resume, so a count changed
        // while another screen was on top shows on return.
        if(VariableValue.unReadMsg != 0){
            ivRemind.setImageResource(R.mipmap.remind_icon);
        }else{
            ivRemind.setImageResource(R.mipmap.remind_normal);
        }
    }

    @Override
    protected View getTitleBarView() {
        return View.inflate(this,R.layout.activity_seller_detial_title,null);
    }

    @Override
    protected void initActionBarView() {
        // The back button lives in the custom title bar inflated by getTitleBarView, so it is
        // looked up here rather than in the content layout.
        fl_back = findViewById(R.id.fl_back);
        fl_back.setOnClickListener(this);
    }

    private Map<String,String> getSellerDetailParams(){
        Map<String,String> params = new HashMap<>();
        params.put("sellerId",sellerId);
        // A coordinate of exactly 0 is treated as unknown and left out, so the request then
        // carries only sellerId.
        if(VariableValue.lat != 0){
            params.put("latitude",String.valueOf(VariableValue.lat));
        }
        if(VariableValue.lon != 0){
            params.put("longtitude",String.valueOf(VariableValue.lon));
        }
        return params;
    }

    private Map<String,String> getCheckCollectionParams(){
        Map<String,String> params = new HashMap<>();
        params.put("sellerId",sellerId);
        // sessionId is added only when a login bean with a session exists. Otherwise the check is
        // sent with sellerId alone.
        if(VariableValue.loginBean != null && VariableValue.loginBean.getSessionId() != null){
            params.put("sessionId",VariableValue.loginBean.getSessionId());
        }
        return params;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.fl_back:
                finish();
                break;
            case R.id.iv_remind:
                // Users who are not logged in are sent to LoginActivity instead of the message
                // list.
                if(!VariableValue.isLogin){
                    goToOtherActivity(LoginActivity.class);
                    return;
                }
                goToOtherActivity(MessageActivity.class);
                break;
            case R.id.fl_call:{
                // Without CALL_PHONE it only asks for the permission, and the call is placed later
                // in onRequestPermissionsResult. With the permission it shows CallPhoneDialog for
                // the current phone, which stays null until the detail response has set it.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                            REQUEST_CODE);
                }else {
                    CallPhoneDialog callPhoneDialog = CallPhoneDialog.getInstance(phone);
                    callPhoneDialog.show(getSupportFragmentManager(),"phone");
                }

            }
                break;
            case R.id.iv_zxing:
                //判断用户是否认证:
                if(!VariableValue.isAuthentication){
                    // Unauthenticated users get the confirm dialog and no permission prompt or
                    // scanner.
                    confirmAuthDialog.show(getSupportFragmentManager(),"1");
                    return;
                }
                // Storage and camera must both be granted. If either is missing, both are
                // requested together under REQUEST_CAMERA_PERM.
                if (ContextCompat.checkSelfPermission(mContext,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                            REQUEST_CAMERA_PERM);
                } else {
                    goToOtherActivity(ScanActivity.class);
                }
                break;
            case R.id.ll_locaiton://定位:
                goToLocationDetailActivity();
                break;
            case R.id.rabbtn_collection://店铺收藏:
                if(!VariableValue.isLogin){
                    goToOtherActivity(LoginActivity.class);
                    return;
                }
                // Reached only for logged-in users, so the add and cancel requests normally carry
                // a sessionId.
                handleCollectionState();
                break;
        }
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        // The tags match those passed to the presenter calls: 0 detail, 2 check, 3 add, 4 cancel.
        // Any other tag is ignored.
        switch (type){
            case 0:
                showProgress(false);
                handlerSellerDetailData(receiveContent);
                break;
            case 2:
                isCollection(receiveContent);
                break;
            case 3:
                addMyCollectionState(receiveContent);
                break;
            case 4:
                cancelCollectionState(receiveContent);
                break;
        }
    }

    private void isCollection(String receiveContent) {
        CollectionStateBean collectionStateBean = GsonUtils.getGsonBean(receiveContent, CollectionStateBean.class);
        // Only a success response changes state. A failed check leaves isCollection false and the
        // icon unchanged.
        if(collectionStateBean.isSuccess()){
            isCollection = true;
            rabbtnCollection.setBackground(getResources().getDrawable(R.mipmap.star));
        }
    }

    private void handleCollectionState() {
        // Only the request is sent here. isCollection flips when the tag 3 or tag 4 response
        // reports success, so a failed request leaves the button in its old state.
        if(isCollection){
            presenter.cancelCollection(4,getCancelCollectionParams());

        }else{
            presenter.addMyCollection(3,getAddCollectionParams());
        }
    }

    private Map<String, String> getAddCollectionParams() {
        Map<String,String> params = new HashMap<>();
        params.put("sellerId",sellerId);
        if(VariableValue.loginBean != null && VariableValue.loginBean.getSessionId() != null){
            params.put("sessionId",VariableValue.loginBean.getSessionId());
        }
        return params;
    }

    private Map<String, String> getCancelCollectionParams() {
        Map<String,String> params = new HashMap<>();
        params.put("sellerString",sellerId);
        if(VariableValue.loginBean != null && VariableValue.loginBean.getSessionId() != null){
            params.put("sessionId",VariableValue.loginBean.getSessionId());
        }
        return params;
    }

    private void addMyCollectionState(String receiveContent) {
        CollectionStateBean collectionStateBean = GsonUtils.getGsonBean(receiveContent, CollectionStateBean.class);
        // The server message is toasted for both success and failure. Only success marks the
        // seller as collected.
        Toast.makeText(mContext,collectionStateBean.getMsg(),Toast.LENGTH_SHORT).show();
        if(collectionStateBean.isSuccess()){
            isCollection = true;
            rabbtnCollection.setBackground(getResources().getDrawable(R.mipmap.star));
        }
    }

    private void cancelCollectionState(String receiveContent) {
        CollectionStateBean collectionStateBean = GsonUtils.getGsonBean(receiveContent, CollectionStateBean.class);
        Toast.makeText(mContext,collectionStateBean.getMsg(),Toast.LENGTH_SHORT).show();
        if(collectionStateBean.isSuccess()){
            isCollection = false;
            rabbtnCollection.setBackground(getResources().getDrawable(R.mipmap.non_star));
        }
    }

    private void handlerSellerDetailData(String receiveContent) {
        sellerDetailBean = GsonUtils.getGsonBean(receiveContent,SellerDetailBean.class);
        // An scode of -3 shows IntegralDialog with the server message and stops. The text views
        // stay unfilled and phone stays null.
        if(sellerDetailBean.getScode() == -3){
            IntegralDialog.getInstanceVerfication(sellerDetailBean.getMsg(),"3").show(getSupportFragmentManager(),"login");
            return;
        }
        // With an image list the banner rolls those images. Otherwise a random 0–9 picks the
        // background: even gives ic_shop1 and odd gives ic_shop2, e.g. 7 gives ic_shop2.
        if(sellerDetailBean.getFySeller().getList() != null){
            rollHeadview.setImgUrlData(sellerDetailBean.getFySeller().getList());
        }else{
            int num = new Random().nextInt(10);
            if(num%2 == 0){
                rlBanner.setBackgroundResource(R.drawable.ic_shop1);
            }else{
                rlBanner.setBackgroundResource(R.drawable.ic_shop2);
            }
        }
        tvMarchantName.setText(sellerDetailBean.getFySeller().getName());
        tvLabel.setText(sellerDetailBean.getFySeller().getClassId().getName());
        tvLocation.setText(sellerDetailBean.getFySeller().getAddress());
        tv_shop_summary.setText(sellerDetailBean.getFySeller().getBusiness());
        // Hours are joined as prefix, begin, "-", end. For example, begin "09:00" and end "21:00"
        // show as "营业时间: 09:00-21:00".
        tv_shop_hours.setText("营业时间: "+sellerDetailBean.getFySeller().getBeginTime()+"-"+sellerDetailBean.getFySeller().getEndTime());
        tv_introduce.setText(sellerDetailBean.getFySeller().getProduce());
        // Stored for CallPhoneDialog and for the ACTION_CALL intent built after the permission is
        // granted.
        phone = sellerDetailBean.getFySeller().getTel();
    }

    private void goToLocationDetailActivity() {
        Bundle b = new Bundle();
        b.putString("seller_id",sellerId);
        // MarchantMapActivity receives the seller id in a bundle under "seller_id".
        goToOtherActivity(MarchantMapActivity.class,"seller_id",b);
    }


    /**
     * Set only by handlerSellerDetailData, so it is null before the detail response or after an
     * scode -3 response.
     */
    private String phone;
    private View fl_call;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every returned permission is checked. Only a granted CALL_PHONE under REQUEST_CODE
        // places a call; a granted CAMERA under REQUEST_CAMERA_PERM opens the scanner.
        for (int i = 0; i < permissions.length; i++) {
            Log.d("permissions", "onRequestPermissionsResult:==" + "index:" + i + "requestCode:" + requestCode + "permissions:" + permissions[i] + "grantResults:" + grantResults[i]);
            // A granted CAMERA entry under REQUEST_CAMERA_PERM opens the scanner even if storage
            // in the same prompt was denied.
            if (requestCode == REQUEST_CAMERA_PERM && grantResults[i] == PackageManager.PERMISSION_GRANTED && permissions[i].equals(Manifest.permission.CAMERA)) {
                goToOtherActivity(ScanActivity.class);
            }
            if (requestCode == REQUEST_CODE  && grantResults[i] == PackageManager.PERMISSION_GRANTED && permissions[i].equals(Manifest.permission.CALL_PHONE)) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    // The number is dialled directly through ACTION_CALL with a "tel:" URI,
                    // skipping the confirmation dialog used in onClick.
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                // This rechecks the permission before startActivity. A failed check returns from
                // the whole callback, skipping any later entries in the loop.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                    startActivity(intent);
                }

            }
        }
}
