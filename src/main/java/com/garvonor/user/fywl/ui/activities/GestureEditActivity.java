/*
 * Lets the user draw an unlock pattern twice and, when both drawings match, saves it to
 * VariableValue, to preferences and to the server through presenter.changePasswordUser. The
 * GestureContentView callback drives the flow: mIsFirstInput decides whether a drawing is stored
 * as mFirstPassword or compared against it, and mLockIndicator mirrors the first drawing. The
 * text_reset view sets mIsFirstInput back to true, so the next drawing starts over. When launched
 * with dialog_type 1, the screen hides its back and forgot-password controls, and back presses or
 * a successful save go to MainActivity instead of finishing.
 */
package com.garvonor.user.fywl.ui.activities;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.PreferenceUtils;
import com.garvonor.user.fywl.utils.VariableValue;
import com.garvonor.user.fywl.widget.gesture.widget.GestureContentView;
import com.garvonor.user.fywl.widget.gesture.widget.GestureDrawline;
import com.garvonor.user.fywl.widget.gesture.widget.LockIndicator;

import java.util.HashMap;
import java.util.Map;

/**
 * 手势密码修改界面
 */

public class GestureEditActivity extends BaseActivity implements View.OnClickListener {


	private LockIndicator mLockIndicator;
	private TextView mTextTitle;
	private TextView mTextReset;
	private TextView mTextTip;
	private FrameLayout mGestureContainer;
	private GestureContentView mGestureContentView;
	private RelativeLayout rlButton;

	public static final String PARAM_INTENT_CODE = "PARAM_INTENT_CODE";
	/** 是否第一次的建议 */
	public static final String PARAM_IS_FIRST_ADVICE = "PARAM_IS_FIRST_ADVICE";
	/** 手机号码 */
	public static final String PARAM_PHONE_NUMBER = "PARAM_PHONE_NUMBER";
	/** 意图Code */
	private int mParamIntentCode;
	/** 第一次输入的密码 */
	private String mParamSetUpcode = null;
	/** 是否是第一次输入 */
	private boolean mIsFirstInput = true;
	/** 获取第一次输入的绘制密码 */
	private String mFirstPassword = null;
	/** 当前输入的密码 */
	private String mConfirmPassword = null;
	/** 手机号码 */
	private String mParamPhoneNumber;
	private String mType;
	private LinearLayout llGusture;
	private Presenter presenter;
	private TextView tvForgetPwd;
	/**
	 * Request type passed to every changePasswordUser call; nothing in this class changes it from
	 * 0.
	 */
	private int gesutreType=0;
	private int type;


	@Override
	protected View getContentView() {
		return View.inflate(this, R.layout.activity_gesture_edit, null);
	}

	@Override
	protected void initContentView() {
		setTitleCenterText("设置手势密码");
		setUpViews();
		setUpListeners();
	}


	private void setUpViews() {
		// dialog_type defaults to 0 when absent; only the value 1 switches the screen into the
		// mode that blocks back navigation.
		type = getIntent().getIntExtra("dialog_type", 0);
		presenter=new PresenterImpl(this);
		llGusture = (LinearLayout) findViewById(R.id.gesture_tip_layout);
		mTextTitle = (TextView) findViewById(R.id.text_title);
		mTextReset = (TextView) findViewById(R.id.text_reset);
		tvForgetPwd= (TextView) findViewById(R.id.tv_forget_pwd);
		tvForgetPwd.setOnClickListener(this);//忘记密码的点击事件
		mTextReset.setClickable(false);
		mLockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);
		mTextTip = (TextView) findViewById(R.id.text_tip);
		mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
		if (type==1){
			llGusture.setVisibility(View.VISIBLE);
			mGestureContainer.setVisibility(View.VISIBLE);
			mTextReset.setVisibility(View.VISIBLE);
			tvForgetPwd.setVisibility(View.GONE);
			hideImgBack();
		}

		// 初始化一个显示各个点的viewGroup
		mGestureContentView = new GestureContentView(this, false, "",
				new GestureDrawline.GestureCallBack() {

					@Override
					public void onGestureCodeInput(String inputCode) {

						// Rejects the drawing, clears the lines at once and returns before
						// mIsFirstInput is touched, so an invalid attempt does not count as the
						// first or the second entry.
						if (!isInputPassValidate(inputCode)) {
							mTextTip.setText(Html
									.fromHtml("<font color='#c70c1e'>请绘制解锁图案,至少连接4个点</font>"));
							mGestureContentView.clearDrawlineState(0L);
							return;
						}
						// First valid drawing: kept in mFirstPassword and shown on the indicator
						// so the user can repeat it.
						if (mIsFirstInput) {
							mFirstPassword = inputCode;
							updateCodeList(inputCode);
							mGestureContentView.clearDrawlineState(0L);
							mTextReset.setClickable(true);
							mTextTip.setText("请在次绘制解锁图案");
						} else {
							// On a match, the pattern is written to the globals, the login bean
							// and the is_open_gesture and guster_code preferences before and
							// independently of the server request.
							if (inputCode.equals(mFirstPassword)) {
								VariableValue.guestureCode=mFirstPassword;
								VariableValue.isOpenGesturePwd="1";
								VariableValue.loginBean.setLock_Pwd(mFirstPassword);
								PreferenceUtils.setPrefString(mContext, "is_open_gesture", "1");
								PreferenceUtils.setPrefString(mContext, "guster_code", mFirstPassword);
								presenter.changePasswordUser(gesutreType,getGesutreOptions());
								Toast.makeText(GestureEditActivity.this,
										"设置成功", Toast.LENGTH_SHORT)
										.show();
								mGestureContentView.clearDrawlineState(0L);
								if (type==1){
									goToOtherActivity(MainActivity.class);
								}else {
									finish();
								}
							} else {
								// A mismatch keeps mFirstPassword, so the next drawing is compared
								// with it again; only text_reset makes the next drawing a new
								// first entry.
								mTextTip.setText(Html
										.fromHtml("<font color='#c70c1e'>两次绘制不一致，请重新绘制</font>"));
								// 左右移动动画
								Animation shakeAnimation = AnimationUtils
										.loadAnimation(GestureEditActivity.this,
												R.anim.shake);
								mTextTip.startAnimation(shakeAnimation);
								// 保持绘制的线,1.3秒后清除
								mGestureContentView.clearDrawlineState(1300L);
							}
						}
						// Reached after every valid drawing, including a successful save, so every
						// later drawing is treated as a confirmation until reset.
						mIsFirstInput = false;
					}

					@Override
					public void checkedSuccess() {

					}

					@Override
					public void checkedFail() {

					}
				});
		// 设置手势解锁显示到哪个布局里面
		mGestureContentView.setParentView(mGestureContainer);
		// Starts the indicator with no path selected.
		updateCodeList("");
	}

	/**
	 * 设置监听
	 */
	private void setUpListeners() {
		mTextReset.setOnClickListener(this);
	}

	/**
	 * 更新状态
	 * 
	 * @param inputCode
	 */
	private void updateCodeList(String inputCode) {
		// 更新选择的图案
		mLockIndicator.setPath(inputCode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_forget_pwd://忘记密码的点击事件
			Toast.makeText(mContext, "忘记密码", Toast.LENGTH_SHORT).show();
			break;
		case R.id.text_reset:
			// 重置手势解锁
			mIsFirstInput = true;
			// mFirstPassword is not cleared here; the next valid drawing overwrites it because
			// mIsFirstInput is now true.
			updateCodeList("");
			mTextTip.setText(getString(R.string.set_gesture_pattern));
			break;
		case R.id.text_cancel:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * 检查输入的密码是否符合要求
	 * 
	 * @param inputPassword
	 *            用户输入的
	 *            <p>
	 *            1.不能小于4个点
	 *            <p>
	 */
	private boolean isInputPassValidate(String inputPassword) {
		// Example: a code of length 3 fails and one of length 4 passes; null is caught by
		// TextUtils.isEmpty before length is read.
		if (TextUtils.isEmpty(inputPassword) || inputPassword.length() < 4) {
			return false;
		}
		return true;
	}
	@Override
	public void toBack(View v) {
		// In dialog_type 1 mode the title-bar back action does nothing, matching the hidden back
		// image.
		if (type!=1){
			super.toBack(v);
		}
	}

	@Override
	public void onBackPressed() {
		// In that mode, Back opens MainActivity rather than returning to the previous screen.
		if (type==1){
			goToOtherActivity(MainActivity.class);
		}else {
			super.onBackPressed();
		}
	}



	/**
	 * When isOpen is true, shows the gesture views. Otherwise it clears the stored pattern in
	 * memory and in preferences, sets the open flag to "2", sends the emptied options to the
	 * server and hides the views.
	 */
	private void isShowGuesture(boolean isOpen) {
		if (isOpen) {
			llGusture.setVisibility(View.VISIBLE);
			mGestureContainer.setVisibility(View.VISIBLE);
			mTextReset.setVisibility(View.VISIBLE);
		} else {
			mFirstPassword = "";
			PreferenceUtils.setPrefString(mContext, "is_open_gesture", "2");
			PreferenceUtils.setPrefString(mContext, "guster_code", "");
			VariableValue.guestureCode="";
			VariableValue.isOpenGesturePwd="2";
			presenter.changePasswordUser(gesutreType,getGesutreOptions());
			llGusture.setVisibility(View.GONE);
			mGestureContainer.setVisibility(View.GONE);
			mTextReset.setVisibility(View.GONE);
		}
	}

	/**
	 * The body always carries mFirstPassword, so it must be set before this is called; after
	 * isShowGuesture(false) it is the empty string.
	 */
	private Map<String,String> getGesutreOptions(){
		Map<String,String> maps=new HashMap<>();
		maps.put("password",mFirstPassword);
		maps.put("is_lock","1");
		maps.put("passwordType","3");
		maps.put("sessionId",VariableValue.loginBean.getSessionId());
		return maps;
	}

	@Override
	public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
		super.onReceiveDataFromNetSuccess(type, receiveContent);
		// The reply is only logged after the base handling; nothing in this class acts on its
		// content.
		Log.d("result","result:"+receiveContent);
	}

	@Override
	public void onReceiveDataFromNetFailure() {
		super.onReceiveDataFromNetFailure();
	}
}
