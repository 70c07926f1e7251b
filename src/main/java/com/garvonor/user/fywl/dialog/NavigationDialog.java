/*
 * Bottom sheet that offers turn-by-turn driving directions to one coordinate in either of two
 * installed map apps. getInstance stores latitude and longitude in the arguments, and initMap
 * reads them into fields when the dialog is built. onClick turns the fields into an app-specific
 * intent URI. If the chosen app is missing, the user sees a toast and the store page for that
 * package.
 */
package com.garvonor.user.fywl.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.utils.CheckPackageUtils;

import java.net.URISyntaxException;

public class NavigationDialog extends DialogFragment implements View.OnClickListener{
    private Double latitude;
    private Double longtiude;

    /**
     * Primitive doubles go into the Bundle, so the fields later read back are never null; a
     * missing key would read as 0.0.
     */
    public static NavigationDialog getInstance(double latitude, double longtiude){
        NavigationDialog dialog = new NavigationDialog();
        Bundle b = new Bundle();
        b.putDouble("latidue_key",latitude);
        b.putDouble("longitude_key",longtiude);
        dialog.setArguments(b);
        return dialog;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return initMap();
    }

    private Dialog initMap() {
        // Reads the coordinates before the views exist because onClick builds the navigation URIs
        // from these fields.
        latitude = getArguments().getDouble("latidue_key");
        longtiude = getArguments().getDouble("longitude_key");
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.pop_navaigation,null);
        TextView tvBaidu = (TextView) v.findViewById(R.id.baidu);
        TextView tvGaode = (TextView) v.findViewById(R.id.gaode);
        TextView tvCancle = (TextView) v.findViewById(R.id.tv_cancle);
        tvBaidu.setOnClickListener(this);
        tvGaode.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        // Same bottom-anchored, full-width window setup as the phone sheet, with outside taps
        // cancelling the dialog.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity= Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return dialog;
    }


    private Intent intent;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancle:
                this.dismiss();
                break;
            case R.id.baidu:
                // CheckPackageUtils.isAvilible decides by package name whether to launch the app
                // or send the user to its store page.
                if (CheckPackageUtils.isAvilible(getContext(), "com.baidu.BaiduMap")){//传入指定应用包名
                    try {
                        intent = Intent.getIntent("intent://map/direction?" +
                                "destination=latlng:"+latitude+","+longtiude+"|name:我的目的地"+        //终点
                                "&mode=driving&" +          //导航路线方式
                                "region=北京" +
                                "&src=慧医#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                        getContext().startActivity(intent); //启动调用
                    } catch (URISyntaxException e) {
                        Log.e("intent", e.getMessage());
                    }
                }else{//未安装
                    //market为路径，id为包名
                    //显示手机上所有的market商店
                    Toast.makeText(getContext(),"您尚未安装百度地图",Toast.LENGTH_LONG).show();
                    Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
                    intent = new Intent(Intent.ACTION_VIEW,uri);
                    getContext().startActivity(intent);
                }
                break;
            case R.id.gaode:
                if (CheckPackageUtils.isAvilible(getContext(),"com.autonavi.minimap")){//传入指定应用包名
                    try {
                        intent = Intent.getIntent("androidamap://navi?sourceApplication="+"慧医"+"&poiname="+"我的目的地"+"&lat="+latitude+"&lon="+longtiude+"&dev=0");
                        getContext().startActivity(intent); //启动调用
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }else{//未安装
                    //market为路径，id为包名
                    //显示手机上所有的market商店
                    Toast.makeText(getContext(),"您尚未安装高德地图",Toast.LENGTH_LONG).show();
                    // The fallback works the same as the other app's: a long toast, then the store
                    // page for com.autonavi.minimap. The dialog is not dismissed on any map path.
                    Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
                    intent = new Intent(Intent.ACTION_VIEW,uri);
                    getContext().startActivity(intent);
                }
                break;
        }
    }

}
