/*
 * Supplies a shared base for screens: onCreate sets the base layout and adds a title bar and the
 * subclass's content view into fixed containers. It then registers the screen with ActivityManager
 * under its class name, and only after that hands control to initContentView. The protected
 * title-bar helpers depend on views looked up during onCreate, so they must not run before it. The
 * static isActive flag is shared by every subclass and records whether the app left the foreground
 * between onStop and a later onResume. One progress dialog per screen backs showProgress and the
 * network-failure callback.
 */
package com.garvonor.user.fywl.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.interf.PresenterView;
import com.garvonor.user.fywl.utils.ActivityManager;
import com.garvonor.user.fywl.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements PresenterView, View.OnClickListener {

    /**
     * Static, so there is one value for all screens: onStop clears it only when no process of this
     * package is in the foreground, and the next onResume of any screen sets it back.
     */
    public static boolean isActive = true;

    /**
     * Called once from onCreate; the returned view is added into the content frame below the title
     * bar.
     */
    protected abstract View getContentView();
    /**
     * Runs after all base views exist, and is skipped when the screen was only brought to the
     * front.
     */
    protected abstract void initContentView();
    public Context mContext;

    private FrameLayout mBaseContent; // 内容父布局

    private ViewGroup titleBar;   // 顶部标题栏

    private View titleBarView;
    private TextView tvCenter;
    private TextView tvRight;
    private ImageView ivBack;
    private ImageView ivRight;
    private TextView tvBack;
    private View vLine;

    private ProgressDialog progressDialog;

    /**
     * When true, the back key sends the whole task to the background instead of closing this
     * screen; see onKeyDown.
     */
    private boolean isActivityMoveToBg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Log.d("baseactivity","当前页面1:"+getLocalClassName());
        // Must come first: every findViewById below searches this base layout and the views added
        // into it.
        setContentView(R.layout.activity_base);
        // Keyed by getLocalClassName, the same key onDestroy uses to remove it.
        ActivityManager.getInstance().putActivity(getLocalClassName(),this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("正在加载...");
        progressDialog.setCanceledOnTouchOutside(false);

        titleBar = (ViewGroup) this.findViewById(R.id.title_bar_activity);
        // getTitleBarView stores the inflated bar in titleBarView, which setTitleBackground later uses.
        // initActionBarView must run after this so tv_title and tv_right can be found.
        titleBar.addView(getTitleBarView());
        initActionBarView();

        mBaseContent = (FrameLayout) this.findViewById(R.id.activity_content);
        mBaseContent.addView(getContentView());

        // These lookups run after both the title bar and the content are added, so they search the
        // full hierarchy; ivBack was already set by initActionBarView.
        vLine = this.findViewById(R.id.v_line);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        tvBack = (TextView) findViewById(R.id.tv_back);
        ivBack = (ImageView) findViewById(R.id.iv_back);

        // An intent that merely brought an existing instance forward closes this new one; its
        // content view was already added, but initContentView is not called.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            initContentView();
        }
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        // onStop also fires when moving between the app's own screens, so the process importance
        // check separates that from the app actually leaving the foreground.
        if (!isAppOnForeground()) {
            Log.d("result", "进入后台");
            isActive = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!isActive) {
            Log.d("result", "进入前台");
            isActive = true;
        }
        MobclickAgent.onResume(this);

    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * Scans running processes for one whose name equals the package name and whose importance is
     * foreground; a null process list counts as not foreground.
     */
    public boolean isAppOnForeground() {
        android.app.ActivityManager activityManager = (android.app.ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<android.app.ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (android.app.ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance
                    == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }


    /**
     * This relies on titleBarView having been set by getTitleBarView in onCreate.
     */
    protected void setTitleBackground(int id) {
        titleBarView.setBackgroundResource(id);
        // Turns the title text and the back icon white to suit the new background.
        tvCenter.setTextColor(getResources().getColor(R.color.whiteffffff));
        ivBack.setImageDrawable(getResources().getDrawable(R.mipmap.back_white));
    }

    protected int getActivityTheme() {
        return R.style.ActivityTheme;
    }

    protected void hideTitieBar() {
        titleBar.setVisibility(View.GONE);
    }

    protected void setTitleCenterText(String content) {
        tvCenter.setText(content);
    }

    protected View getTitleBarView() {
        titleBarView = View.inflate(this, R.layout.title_bar_activity, null);
        return titleBarView;
    }

    protected void showLeftText() {
        tvBack.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.GONE);
    }

    protected void initActionBarView() {
        tvCenter = (TextView) findViewById(R.id.tv_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);
    }

    protected View setRightText(String text){
        tvRight.setText(text);
        return tvRight;
    }


    /**
     * The argument is a color resource id, resolved here, not a packed ARGB value.
     */
    protected void setRightColor(int color) {
        tvRight.setTextColor(getResources().getColor(color));
    }

    protected void setRightDrawable(int resId){
        Drawable drawable = getResources().getDrawable(resId);
        tvRight.setBackground(drawable);
        // The whole text view, text and background, is drawn at half its width and 0.3 of its
        // height; its layout size is unchanged.
        tvRight.setScaleY(0.3f);
        tvRight.setScaleX(0.5f);
    }

    protected void setRightImg(int resId) {
        ivRight.setImageResource(resId);
        ivRight.setOnClickListener(this);
        ivRight.setVisibility(View.VISIBLE);
    }

    protected void setRightVisiable(int visibility) {
        tvRight.setVisibility(visibility);
    }

    protected void hideImgBack() {
        ivBack.setVisibility(View.GONE);
    }

    protected void setActivityMoveToBg(boolean activityMoveToBg) {
        isActivityMoveToBg = activityMoveToBg;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isActivityMoveToBg) {
            // Returning true consumes the key, so super never finishes the screen and the activity
            // stays alive behind the task.
            moveTaskToBack(true);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void onReceiveDataFromNetSuccess(int requestCode, String receiveContent) {
    }

    /**
     * Hides the dialog before the toast so a failed request does not leave the loading indicator
     * up; success does nothing here and is left to subclasses.
     */
    @Override
    public void onReceiveDataFromNetFailure() {
        showProgress(false);
        ToastUtils.showMessageShortTime("获取数据失败");
    }


    public void goToOtherActivity(Class clz) {
        goToOtherActivity(clz, null, null);
    }

    public void goToOtherActivity(Class clz, String key, Bundle bundle) {
        Intent intent = new Intent(mContext, clz);
        // Extras are added only when both key and bundle are given; the whole bundle becomes one
        // extra under key, so the target reads it with getBundleExtra(key).
        if (null != bundle && null != key) {
            intent.putExtra(key, bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Takes a View, matching the signature an XML onClick attribute needs.
     */
    public void toBack(View view) {
        super.onBackPressed();
    }

    public void showProgress(boolean isVisible) {
        // The show branch has no null check, so this must only be called after onCreate has
        // created the dialog.
        if (isVisible) {
            progressDialog.show();
        } else if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showProgress(boolean isVisible, String text) {
        // The new message stays on the dialog, so later calls to showProgress(boolean) show this
        // text rather than the default.
        progressDialog.setMessage(text);
        if (isVisible) {
            progressDialog.show();
        } else if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(getLocalClassName());
    }

    protected void hideBottomLine() {
        vLine.setVisibility(View.GONE);
    }

    protected int getTitleHegith(){
        // Returns 0 until the title bar has been laid out, so a call from onCreate gets 0.
        return titleBar.getHeight();
    }
}
