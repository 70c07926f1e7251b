package com.garvonor.user.fywl.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.dialog.ConfirmAuthDialog;
import com.garvonor.user.fywl.utils.ImageUtil;
import com.garvonor.user.fywl.utils.ToastUtils;
import com.garvonor.user.fywl.utils.TwoBarCodeUtils;
import com.garvonor.user.fywl.utils.VariableValue;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class ScanActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code for the image picker; onActivityResult decodes only results that carry this
	 * code and non-null data.
	 */
	public static final int REQUEST_IMAGE = 112;
	private CaptureFragment captureFragment;
	private ConfirmAuthDialog confirmAuthDialog;
	@Override
	protected View getContentView() {
		return View.inflate(this, R.layout.activity_second, null);
	}

	@Override
	protected void initContentView() {
		setTitleCenterText("扫一扫");
		setRightText("相册");
		confirmAuthDialog = new ConfirmAuthDialog();
		captureFragment = new CaptureFragment();
		// 为二维码扫描界面设置定制化界面
		CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);

		captureFragment.setAnalyzeCallback(analyzeCallback);

		getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
	}


	/**
	 * Camera scan callback, attached before the fragment is committed. The "register1" test runs
	 * first, so text that contains both markers goes to registration.
	 */
	CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
		@Override
		public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
			Log.d("result", "result:" + result);

			if(result.contains("register1")){
				getCodeValue(result);
				Intent in = new Intent(mContext,FirstRegisterActivity.class);
				in.putExtra("recommend_code",getCodeValue(result));
				in.putExtra("dialog_type","register");
				startActivity(in);
			}else if(result.contains("fywl://fywlPay/?")){
				if(!VariableValue.isLogin){
					goToOtherActivity(LoginActivity.class);
				}else {
					Intent intent = new Intent(mContext, PayActivity.class);
					intent.putExtra("pay", result);
					startActivity(intent);
					// Only the pay branch finishes the scanner; the registration branch leaves it
					// on the back stack.
					finish();
				}
			}else{
				ToastUtils.showMessageShortTime("不是云风物联所提供的二维码");
			}
		}

		@Override
		public void onAnalyzeFailed() {
             // A failed camera decode ends the screen with RESULT_OK, result_type 2 and an empty
             // result_string, so a caller started for result must read the failure from the
             // extras, not from the result code.
             Intent resultIntent = new Intent();
             Bundle bundle = new Bundle();
             bundle.putInt("result_type", 2);
             bundle.putString("result_string", "");
             resultIntent.putExtras(bundle);
             ScanActivity.this.setResult(RESULT_OK,resultIntent);
            finish();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_right:
				//跳转相册选择图片
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				startActivityForResult(intent, REQUEST_IMAGE);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/**
		 * 处理二维码扫描结果
		 */
		if (requestCode == REQUEST_IMAGE && data != null) {
			Uri uri = data.getData();
			try {
				// The picked content Uri is turned into a file path before decoding. Any exception
				// from that lookup or from the decode is only printed, and the screen stays open
				// with no message.
				CodeUtils.analyzeBitmap(ImageUtil.getImageAbsolutePath(this, uri), new CodeUtils.AnalyzeCallback() {
					@Override
					public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
						Log.d("result", "result:" + result);
						// Same routing as the camera scan.
						if(result.contains("register1")){
							Intent in = new Intent(mContext,FirstRegisterActivity.class);
							in.putExtra("recommend_code",getCodeValue(result));
							in.putExtra("dialog_type","register");
							startActivity(in);
						}else if(result.contains("fywl://fywlPay/?")){
							if(!VariableValue.isLogin){
								goToOtherActivity(LoginActivity.class);
							}else {
								Intent intent = new Intent(mContext, PayActivity.class);
								intent.putExtra("pay", result);
								startActivity(intent);
								finish();
							}
						}else{
							ToastUtils.showMessageShortTime("不是云风物联所提供的二维码");
						}
					}
					@Override
					public void onAnalyzeFailed() {
						// Unlike the camera path, a failed album decode keeps the scanner open and
						// only shows a long toast.
						Toast.makeText(mContext, "解析二维码失败", Toast.LENGTH_LONG).show();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Reads the "recommendCode" entry of the parsed scan content.
	 */
	private String getCodeValue(String result){
		return TwoBarCodeUtils.analyzeData(result).get("recommendCode");
	}
}
