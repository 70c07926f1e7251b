/*
 * Shows the user's share code both as text and as a 400×400 QR image, and lets the user share a
 * snapshot of the whole screen through the Umeng share SDK. The code comes from the "mine" bundle
 * of the launching intent. onClick captures the root view into shareBitmap and opens ShareDialog,
 * and onShare later sends that bitmap to the chosen platform. onActivityResult passes results on
 * to UMShareAPI, and onDestroy releases the SDK.
 */
package com.garvonor.user.fywl.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.dialog.ShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 分享二维码
 */
public class ShareCodeActivity extends BaseActivity {

    private TextView tvShapeCode;
    private String shapeCode;
    private ImageView ivShapeCode;
    private Bitmap mBitmap;
    private Bitmap shareBitmap;
    /**
     * The root view is kept from getContentView so that onClick can capture the entire layout, not
     * one child.
     */
    private View view;

    @Override
    protected View getContentView() {
        view=View.inflate(this, R.layout.activity_share_code,null);
        return view;
    }

    @Override
    protected void initContentView() {

        setTitleCenterText("分享码");

        setRightImg(R.mipmap.ic_shape);

        // The share code is read only when the caller supplied the "mine" bundle.
        Bundle b=getIntent().getBundleExtra("mine");
        if (b!=null){
            shapeCode=b.getString("shape_code");
        }
        tvShapeCode =(TextView)findViewById(R.id.tv_shape_code);
        ivShapeCode=(ImageView)findViewById(R.id.iv_shape_code);

        // The QR encodes a fixed registration link with the share code appended as the
        // recommendCode query value. The last argument is the optional centre logo, and none is
        // passed.
        mBitmap=CodeUtils.createImage("https://www.share.example/static/map/zc/register1.html?recommendCode="+shapeCode, 400, 400, null);
        ivShapeCode.setImageBitmap(mBitmap);
        tvShapeCode.setText(shapeCode);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first. The snapshot and dialog then follow for every click routed
        // to this method.
        super.onClick(v);

        // 截取当前界面作为分享图片
        shareBitmap= Bitmap.createBitmap(view.getWidth(),view.getHeight(), Bitmap.Config.ARGB_8888);
        // Enabling and building the drawing cache renders the view at its current size into the
        // bitmap that getDrawingCache returns.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        shareBitmap=view.getDrawingCache();
        ShareDialog.getInstance().show(getSupportFragmentManager(),"shareDialog");
    }

    /**
     * Shares the bitmap captured in onClick. shareBitmap is null until onClick has run.
     */
    public void onShare(SHARE_MEDIA share_media){
        new ShareAction(this).setPlatform(share_media)
                .withMedia(new UMImage(this,shareBitmap))
                .setCallback(shareListener)
                .share();
    }
    /**
     * Every callback only writes a debug log under the "share" tag; the user gets no feedback on
     * success, error or cancel.
     */
    private UMShareListener shareListener=new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
            Log.d("share","onStart");
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("share","onResult");
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.d("share","onError");
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.d("share","onCancel");
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK needs these results to complete shares that come back from another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK's hold on this activity when it is destroyed.
        UMShareAPI.get(this).release();
    }
}
