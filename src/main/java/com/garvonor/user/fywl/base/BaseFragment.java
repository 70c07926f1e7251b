/*
 * Gives fragments a common frame: onCreateView inflates the base layout and adds a title bar and
 * the subclass content. It also wires the scan and reminder icons to this class's onClick and
 * creates the progress dialog and the authentication dialog. onViewCreated then calls
 * initContentView before initParams, so parameter setup can rely on initialized views. Login,
 * authentication and unread-message state come from static fields in VariableValue, read on each
 * click and each onResume.
 */
package com.garvonor.user.fywl.base;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.dialog.ConfirmAuthDialog;
import com.garvonor.user.fywl.interf.PresenterView;
import com.garvonor.user.fywl.ui.activities.LoginActivity;
import com.garvonor.user.fywl.ui.activities.MessageActivity;
import com.garvonor.user.fywl.ui.activities.ScanActivity;
import com.garvonor.user.fywl.utils.ToastUtils;
import com.garvonor.user.fywl.utils.VariableValue;

public abstract class BaseFragment extends Fragment implements PresenterView,View.OnClickListener{

    private ViewGroup titleBar;
    protected Context mContext;
    private ProgressDialog progressDialog;
    private String mTag;
    /**
     * Request code sent with the camera and storage request; because the request is made through
     * the hosting activity, the result is delivered to that activity.
     */
    public static final int REQUEST_CAMERA_PERM = 101;
    private ConfirmAuthDialog confirmAuthDialog;

    private ImageView iv_zxing;
    /**
     * Public so other code can change the reminder icon; onResume resets it from the unread count.
     */
    public ImageView iv_remind;

    protected abstract void initContentView(View view);

    protected abstract View getContentView();

    protected abstract void initParams();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Read here, once the fragment is attached, and kept for the dialogs, permission checks
        // and intents.
        mContext = getContext();
        View view = inflater.inflate(R.layout.fragment_base, null);
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("正在加载...");
        progressDialog.setCanceledOnTouchOutside(false);

        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.fragment_content);
        titleBar = (ViewGroup) view.findViewById(R.id.title_bar_fragment);
        titleBar.addView(getTitleBarView());

        // Found in the whole inflated view, after the title bar has been added.
        iv_zxing = (ImageView) view.findViewById(R.id.iv_zxing);
        iv_zxing.setOnClickListener(this);
        iv_remind = (ImageView) view.findViewById(R.id.iv_remind);
        iv_remind.setOnClickListener(this);

        frameLayout.addView(getContentView());
        confirmAuthDialog = new ConfirmAuthDialog();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any nonzero unread count shows the alert icon and zero restores the plain one, checked
        // again each time the fragment resumes.
        if (VariableValue.unReadMsg != 0){
            iv_remind.setImageResource(R.mipmap.remind_icon);
        }else {
            iv_remind.setImageResource(R.mipmap.remind_normal);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initContentView(view);
        initParams();
    }

    protected View getTitleBarView() {
        return View.inflate(getContext(), R.layout.title_bar_fragment, null);
    }

    protected void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }



    /**
     * Subclasses that override this must call super to keep the scan and reminder behaviour.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_zxing:
                // A logged-in but unauthenticated user only sees the auth dialog; a user who is
                // not logged in skips this check and goes straight to the permission test.
                if (VariableValue.isLogin){
                    if (!VariableValue.isAuthentication){
                        confirmAuthDialog.show(getFragmentManager(),"1");
                        return;
                    }}
                // Both storage and camera must already be granted to open the scanner; otherwise
                // both are requested, and nothing here opens the scanner after the user grants
                // them.
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED&&ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.CAMERA)==
                        PackageManager.PERMISSION_GRANTED) {//已获得相关权限

                    goToOtherActivity(ScanActivity.class);
                }else {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_CAMERA_PERM);
                }
                break;
            case R.id.iv_remind:
                // Without login, the reminder icon leads to the login screen instead of messages.
                if (!VariableValue.isLogin){
                    goToOtherActivity(LoginActivity.class);
                    return;
                }
                goToOtherActivity(MessageActivity.class);
                break;
        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        showProgress(false);
        ToastUtils.showMessageShortTime("获取数据失败");
    }

    @Override
    public void onReceiveDataFromNetSuccess(int requestCode,String receiveContent) {

    }

    public void setTag(String tag) {
        mTag = tag;

    }

    public String getmTag() {
        return mTag;
    }


    public void goToOtherActivity(Class clz){
        goToOtherActivity(clz, null,null);
    }


    public void goToOtherActivity(Class clz, String key,Bundle bundle){
        // Same rule as the activity: extras are added only when key and bundle are both non-null.
        Intent intent=new Intent(mContext, clz);
        if (null != bundle && null != key){
            intent.putExtra(key,bundle);
        }
        startActivity(intent);
    }

    public void showProgress(boolean isVisible){
        // Only valid after onCreateView has created the dialog.
        if (isVisible){
            progressDialog.show();
        }else if(progressDialog!=null&&progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

}
