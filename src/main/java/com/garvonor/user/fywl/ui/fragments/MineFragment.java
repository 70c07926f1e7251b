/*
 * Shows the signed-in user's profile page, copies its data into shared static state, and lets the
 * user change the avatar or open related screens. onResume and onHiddenChanged call
 * refreshViewByNet, which asks the presenter for profile data with request type 0. The reply comes
 * back through onReceiveDataFromNetSuccess to handlerUserInfoData, which updates the views and
 * writes fields into VariableValue and ConstantValue for other screens. Changing the avatar runs
 * from a head click through the permission check, selectPicture and the picker callback to
 * updatePicture, which uploads with type 1; the reply ends in handlerUserHeadPhotoData.
 * ConstantValue.isUploadPhoto is set before the picker opens and makes the next onResume skip one
 * refresh.
 */
package com.garvonor.user.fywl.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.adapter.UpdatePhotoBean;
import com.garvonor.user.fywl.base.BaseFragment;
import com.garvonor.user.fywl.bean.MyInfoBean;
import com.garvonor.user.fywl.dialog.CallPhoneDialog;
import com.garvonor.user.fywl.dialog.IntegralDialog;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.ui.activities.AboutUsActivity;
import com.garvonor.user.fywl.ui.activities.LoginActivity;
import com.garvonor.user.fywl.ui.activities.MainActivity;
import com.garvonor.user.fywl.ui.activities.MessageActivity;
import com.garvonor.user.fywl.ui.activities.MyCollectionActivity;
import com.garvonor.user.fywl.ui.activities.MyFans2Activity;
import com.garvonor.user.fywl.ui.activities.MyGoldBeanBillActivity;
import com.garvonor.user.fywl.ui.activities.MyScoreActivity;
import com.garvonor.user.fywl.ui.activities.MySilverBeanActivity;
import com.garvonor.user.fywl.ui.activities.OthersActivity;
import com.garvonor.user.fywl.ui.activities.RechargeActivity;
import com.garvonor.user.fywl.ui.activities.SetttingActivity;
import com.garvonor.user.fywl.ui.activities.ShareCodeActivity;
import com.garvonor.user.fywl.utils.CompressUtils;
import com.garvonor.user.fywl.utils.ConstantValue;
import com.garvonor.user.fywl.utils.GlideCircleTrans;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.VariableValue;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 我的界面
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request code 1 is used both for the collection screen, matched by case 1 in
     * onActivityResult, and for the call-phone permission request.
     */
    private int REQUEST_CODE = 1;
    private ImageView iv_head;
    private TextView tv_nick;
    private TextView tv_no_login;
    private View gold_recharge;
    private TextView tv_my_gold_amount;
    private ImageView iv_setting;
    private ImageView iv_remind;
    private View ll_shop_add;
    private View ll_share_code;
    private View ll_my_score;
    private View ll_my_slivr_bean;
    private View ll_my_gold_bean;
    private View ll_my_fans;
    private View ll_my_collection;
    private View ll_recommand;
    private View ll_about_us;
    private View ll_others;
    private Presenter presenter;
    private TextView tvRecomment;
    private TextView tvRecommentPhone;
    private TextView tv_my_gold;
    private TextView tv_indentfy;
    /**
     * Share code from the last profile reply; it is null until a reply arrives and is passed as is
     * to ShareCodeActivity.
     */
    private String shapeCode;
    /**
     * Starts empty, so before any profile reply the score row shows the set-up dialog instead of
     * opening MyScoreActivity.
     */
    private String cashbackplatformToken = "";
    /**
     * Last parsed profile reply; the recommender click reads its recommend user, so
     * handlerUserInfoData must have filled it first.
     */
    private MyInfoBean myInfoBean;
    private RelativeLayout rlUserState;

    @Override
    protected View getContentView() {
        return View.inflate(getContext(), R.layout.fragment_mine, null);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Shows the cached amount at once; the fresh value comes later through
        // handlerUserInfoData, which also writes it back into loginBean.
        if (VariableValue.isLogin) {
            tv_my_gold_amount.setText(ConstantValue.df.format(VariableValue.loginBean.goldAmount * 100.0 / 100.0));
        }
        // selectPicture sets this flag, so coming back from the picker skips one profile reload
        // that would fetch the server avatar while the upload is still pending; the flag is
        // cleared, so only that one resume is skipped.
        if (!ConstantValue.isUploadPhoto) {
            refreshViewByNet();
        } else {
            ConstantValue.isUploadPhoto = false;
        }
        // The bell shows the alert icon only for a logged-in user with unread messages.
        if (VariableValue.unReadMsg != 0 && VariableValue.isLogin) {
            iv_remind.setImageResource(R.mipmap.remind_icon);
        } else {
            // In this branch the recommender labels go back to placeholders and the unread count
            // is set to zero; only handlerUserInfoData writes the recommender text again.
            iv_remind.setImageResource(R.mipmap.remind_normal);
            tvRecomment.setText("我的推荐人");
            tvRecommentPhone.setText("-");
            VariableValue.unReadMsg = 0;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshViewByNet();
        }
    }

    /**
     * When logged in, sends request type 0 and leaves the views to the reply; when logged out,
     * puts the page into its logged-out look directly and sends no request.
     */
    private void refreshViewByNet() {
        if (VariableValue.isLogin) {
            presenter.getMyMessage(0, getMyMessageParams());
        } else {
            iv_head.setImageResource(R.mipmap.no_fans);
            tv_no_login.setVisibility(View.VISIBLE);
            tv_nick.setVisibility(View.GONE);
            tv_indentfy.setVisibility(View.GONE);
            tv_my_gold_amount.setVisibility(View.GONE);
            tv_my_gold.setVisibility(View.GONE);
        }
    }

    /**
     * Needs VariableValue.loginBean to be set; refreshViewByNet calls this only while isLogin is
     * true.
     */
    private Map<String, String> getMyMessageParams() {
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        return params;
    }

    @Override
    protected void initContentView(View view) {
        hideTitleBar();
        // The spinner is shown only when a profile request will follow, because it is hidden again
        // by the reply in onReceiveDataFromNetSuccess.
        if (VariableValue.isLogin) showProgress(true);
        presenter = new PresenterImpl(this);
        iv_head = (ImageView) view.findViewById(R.id.iv_head);
        iv_head.setOnClickListener(this);
        tv_nick = (TextView) view.findViewById(R.id.tv_nick);
        tv_no_login = (TextView) view.findViewById(R.id.tv_no_login);
        tv_my_gold = (TextView) view.findViewById(R.id.tv_my_gold);
        tv_indentfy = (TextView) view.findViewById(R.id.tv_indentfy);
        tv_my_gold_amount = (TextView) view.findViewById(R.id.tv_my_gold_amount);
        iv_setting = (ImageView) view.findViewById(R.id.iv_setting);
        iv_setting.setOnClickListener(this);
        iv_remind = (ImageView) view.findViewById(R.id.iv_remind1);
        iv_remind.setOnClickListener(this);
        rlUserState = (RelativeLayout) view.findViewById(R.id.ll_state);
        rlUserState.setOnClickListener(this);
        tvRecomment = (TextView) view.findViewById(R.id.tv_recomment);
        tvRecommentPhone = (TextView) view.findViewById(R.id.tv_recomment_phone);
        gold_recharge = view.findViewById(R.id.gold_recharge);
        gold_recharge.setOnClickListener(this);
        ll_shop_add = view.findViewById(R.id.ll_shop_add);
        ll_shop_add.setOnClickListener(this);
        ll_share_code = view.findViewById(R.id.ll_share_code);
        ll_share_code.setOnClickListener(this);
        ll_my_score = view.findViewById(R.id.ll_my_score);
        ll_my_score.setOnClickListener(this);
        ll_my_slivr_bean = view.findViewById(R.id.ll_my_slivr_bean);
        ll_my_slivr_bean.setOnClickListener(this);
        ll_my_gold_bean = view.findViewById(R.id.ll_my_gold_bean);
        ll_my_gold_bean.setOnClickListener(this);
        ll_my_fans = view.findViewById(R.id.ll_my_fans);
        ll_my_fans.setOnClickListener(this);
        ll_my_collection = view.findViewById(R.id.ll_my_collection);
        ll_my_collection.setOnClickListener(this);
        ll_recommand = view.findViewById(R.id.ll_recommand);
        ll_recommand.setOnClickListener(this);
        ll_about_us = view.findViewById(R.id.ll_about_us);
        ll_about_us.setOnClickListener(this);
        ll_others = view.findViewById(R.id.ll_others);
        ll_others.setOnClickListener(this);
    }

    @Override
    protected void initParams() {
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        showProgress(false);
        switch (type) {
            case 0:
                handlerUserInfoData(receiveContent);
                break;
            case 1:
                handlerUserHeadPhotoData(receiveContent);
                break;
        }
    }

    private void handlerUserInfoData(String receiveContent) {
        showProgress(false);
        myInfoBean = GsonUtils.getGsonBean(receiveContent, MyInfoBean.class);
        // A -3 code shows the verification dialog and returns before any view or shared field
        // changes.
        if (myInfoBean != null && myInfoBean.getScode() == -3) {// -3 表示别处登陆，退出
            IntegralDialog.getInstanceVerfication(myInfoBean.getMsg(), "3").show(getChildFragmentManager(), "login");
            return;
        }
        // A null parse result leaves every view and shared field as it was.
        if (myInfoBean != null) {
            /** 手续费比例 */
            VariableValue.costRatio = myInfoBean.getSwitchGoldFee();
            VariableValue.moneyScale = myInfoBean.getGetMoneyScale();
            VariableValue.isAuthentication = myInfoBean.getUser().isHasRealnameInfo();
            shapeCode = myInfoBean.getUser().getShareCode();
            cashbackplatformToken = myInfoBean.getUser().getCashbackplatformToken();
            VariableValue.shapeCode = myInfoBean.getUser().getShareCode();
            VariableValue.phone = myInfoBean.getUser().getCellPhone();
            tv_no_login.setVisibility(View.GONE);
            iv_head.setVisibility(View.VISIBLE);
            // Memory and disk caches are skipped, so a new avatar stored under the same URL is
            // fetched again rather than served from the cache.
            Glide.with(mContext).load(myInfoBean.getUser().getAvatar()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.no_fans).error(R.mipmap.no_fans).centerCrop().bitmapTransform(new GlideCircleTrans(getContext())).into(iv_head);
            VariableValue.account = myInfoBean.getUser().getUserName();
            VariableValue.headUrl = myInfoBean.getUser().getAvatar();
            // A null nick leaves the previous nick text and VariableValue.nickName in place.
            if (myInfoBean.getUser().getNick() != null) {
                VariableValue.nickName = myInfoBean.getUser().getNick();
                tv_nick.setText(VariableValue.nickName);
                tv_nick.setVisibility(View.VISIBLE);
            }
            tv_my_gold.setVisibility(View.VISIBLE);
            tv_indentfy.setVisibility(View.VISIBLE);
            tv_my_gold_amount.setVisibility(View.VISIBLE);
            VariableValue.integralPlatfromName = myInfoBean.getUser().getCashbackPlatformUsername();
            VariableValue.integralPlatfromPhone = myInfoBean.getUser().getCashbackplatformToken();
            VariableValue.integralPlatform = myInfoBean.getUser().getCashbackPlatformName();
            ConstantValue.gold_amount = String.valueOf(myInfoBean.getGoldAmount());
            ConstantValue.idCard = myInfoBean.getUser().getIdCard();
            VariableValue.realName = myInfoBean.getUser().getRealName();
            VariableValue.isHasAccount = myInfoBean.isHasAccount();
            // Written back so that the next onResume shows this amount before the reply comes.
            VariableValue.loginBean.goldAmount = myInfoBean.getGoldAmount();
            tv_my_gold_amount.setText(ConstantValue.df.format(myInfoBean.getGoldAmount()));
            // The recommender row is enabled only when the reply has a recommend user, and the
            // click handler depends on that.
            if (myInfoBean.getRecommendUser() != null) {
                ll_recommand.setEnabled(true);
                tvRecomment.setText("我的推荐人" + myInfoBean.getRecommendUser().getUserName());
                tvRecommentPhone.setText(myInfoBean.getRecommendUser().getCellPhone());
            } else {
                ll_recommand.setEnabled(false);
            }
        }
    }

    private void handlerUserHeadPhotoData(String receiveContent) {
        // Handles the reply to changePhoto; a null parse result or a -3 code ends here without
        // touching the avatar.
        UpdatePhotoBean updatePhotoBean = GsonUtils.getGsonBean(receiveContent, UpdatePhotoBean.class);
        if (updatePhotoBean == null) {
            return;
        }
        if (updatePhotoBean.getScode() == -3) {// -3 表示别处登陆，退出
            IntegralDialog.getInstanceVerfication(updatePhotoBean.getMsg(), "3").show(getChildFragmentManager(), "login");
            return;
        }
        if (updatePhotoBean.isSuccess()) {
            // On success the first list entry is taken as the new avatar URL; an empty list keeps
            // the local image that updatePicture already showed.
            if (updatePhotoBean.getList().size() > 0) {// 下载头像地址
                setPicture(updatePhotoBean.getList().get(0));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // When logged out, only the state row and the merchant row go on to the switch; every
        // other click opens the login screen and stops.
        if (!VariableValue.isLogin) {
            if (v.getId() == R.id.ll_state || v.getId() == R.id.ll_shop_add) {
            } else {
                goToOtherActivity(LoginActivity.class);
                return;
            }
        }
        switch (v.getId()) {
            case R.id.gold_recharge:
                // Passes the amount as the formatted text on screen, not as a number.
                String gold = tv_my_gold_amount.getText().toString();
                Bundle bundle = new Bundle();
                bundle.putString("gold", gold);
                goToOtherActivity(RechargeActivity.class, "gold", bundle);
                break;
            case R.id.iv_head:// 头像
                // Both storage and camera permissions are needed; if either is missing, both are
                // requested with code 102 and this click does not open the picker.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 102);
                } else {
                    updateHead();
                }
                break;
            case R.id.iv_setting:// 设置
                goToOtherActivity(SetttingActivity.class);
                break;
            case R.id.iv_remind1:// 提醒
                goToOtherActivity(MessageActivity.class);
                break;
            case R.id.ll_state:// 状态
                if (!VariableValue.isLogin) {// 没有登录就去登录
                    goToOtherActivity(LoginActivity.class);
                }
                break;
            case R.id.ll_shop_add:// 商家注册
                // Opens a fixed web address with ACTION_VIEW; this also works when logged out.
                Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.galmetro.wulian.seller");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case R.id.ll_share_code:// 分享二维码
                Bundle b = new Bundle();
                b.putString("shape_code", shapeCode);
                goToOtherActivity(ShareCodeActivity.class, "mine", b);
                break;
            case R.id.ll_my_score:// 我的积分
                // A missing token from the profile reply (null or empty, which includes before any
                // reply) shows the set-up dialog with mode "1".
                if (cashbackplatformToken == null || cashbackplatformToken.equals("")) {
                    IntegralDialog.getInstanceVerfication("您还没有设置积分平台信息", "1").show(getChildFragmentManager(), "integral");
                } else {
                    goToOtherActivity(MyScoreActivity.class);
                }
                break;
            case R.id.ll_my_slivr_bean:// 我的银豆
                goToOtherActivity(MySilverBeanActivity.class);
                break;
            case R.id.ll_my_gold_bean:// 我的金豆
                goToOtherActivity(MyGoldBeanBillActivity.class);
                break;
            case R.id.ll_my_fans:// 我的粉丝
                goToOtherActivity(MyFans2Activity.class);
                break;
            case R.id.ll_my_collection:// 我的收藏
                Intent in = new Intent(mContext, MyCollectionActivity.class);
                // Started for a result with request code 1; onActivityResult handles an OK result
                // by switching the main tab.
                startActivityForResult(in, REQUEST_CODE);
                break;
            case R.id.ll_recommand:// 我的推荐人
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // Requests call permission under REQUEST_CODE; the dialog opens only on a
                    // click made after permission is granted.
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE);
                } else {
                    // Reaching this line needs a recommend user in myInfoBean; handlerUserInfoData
                    // disables the row when there is none.
                    CallPhoneDialog callPhoneDialog = CallPhoneDialog.getInstance(myInfoBean.getRecommendUser().getCellPhone());
                    callPhoneDialog.show(getChildFragmentManager(), "phone");
                }
                break;
            case R.id.ll_about_us:// 关于我们
                goToOtherActivity(AboutUsActivity.class);
                break;
            case R.id.ll_others:// 其他
                goToOtherActivity(OthersActivity.class);
                break;
        }
    }

    /**
     * Casts the host to MainActivity, so this fragment must be hosted there when a collection
     * result comes back.
     */
    private void goToClassity() {
        ((MainActivity) getActivity()).changeTab(0);
    }

    /**
     * 更新头像
     */
    public void updateHead() {
        selectPicture();
    }

    /**
     * 选图片
     */
    private void selectPicture() {
        // Allows one image, so the picker returns a single-item list.
        setFunctionOptions(1);
        // Set before the picker opens so that the resume on return skips the profile reload.
        ConstantValue.isUploadPhoto = true;
        PictureConfig.getInstance().openPhoto(getActivity(), resultCallback);
    }

    /**
     * 做一些设置
     *
     * @param num
     */
    public void setFunctionOptions(int num) {
        // Builds the picker options on each call and installs them into the shared PictureConfig
        // instance; num is the maximum number of images, compression is on, and both accent colors
        // use the same color value.
        FunctionOptions options = new FunctionOptions.Builder()
                .setType(1)
                .setCropMode(34)
                .setCompress(true)
                .setCheckNumMode(true)
                .setMaxSelectNum(num)
                .setPreviewColor(Color.parseColor("#37b059"))
                .setCompleteColor(Color.parseColor("#37b059"))
                .setGrade(3)
                .create();

        PictureConfig.getInstance().init(options);
    }

    /**
     * 修改头像
     */
    private void setPicture(String path) {
        // Loads the URL from the upload reply into the head view with a circular crop.
        Glide.with(this)
                .load(path)
                .placeholder(R.mipmap.touxiang)
                .bitmapTransform(new GlideCircleTrans(getActivity()))
                .into(iv_head);
    }

    private void updatePicture(String path) {
        // Compresses the image first; a null path means nothing is shown or uploaded.
        String sessionId = VariableValue.loginBean.getSessionId();
        String bitmapPath = CompressUtils.compressBitmap(path);
        if (bitmapPath != null) {
            // The compressed local file is shown at once, before the server replies.
            Glide.with(this)
                    .load(bitmapPath)
                    .placeholder(R.mipmap.touxiang)
                    .bitmapTransform(new GlideCircleTrans(getActivity()))
                    .into(iv_head);
            File file = new File(bitmapPath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // Sent as a multipart part named "file" under the compressed file's name; the reply
            // comes back as type 1.
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            presenter.changePhoto(1, sessionId, filePart);
        }
    }

    /**
     * 返回的结果
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        // The single-item callback does nothing; the list callback below handles the result.
        @Override
        public void onSelectSuccess(LocalMedia resultMedia) {

        }

        @Override
        public void onSelectSuccess(List<LocalMedia> resultMedia) {
            // Uses only the first item, which is the whole selection when the maximum is one; the
            // list is assumed to be non-empty.
            String cutPath = resultMedia.get(0).getPath();
            updatePicture(cutPath);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Case 1 is the collection screen started with REQUEST_CODE.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    goToClassity();
                }
        }
    }

}
