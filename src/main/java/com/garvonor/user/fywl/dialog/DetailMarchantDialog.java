/*
 * Bottom popup showing one merchant's details, with close, call and navigate actions. The
 * constructor inflates the view and wires the three buttons. setData then fills the text and
 * stores the coordinates, phone number, id and type. The stored values are what the call and map
 * buttons pass to the MarchantListener. Type 1 shows the distance inside the business-hours line.
 * Other types show it in a separate view and hide the close controls and the category. showPop and
 * dismiess check isShowing, so repeated calls do nothing.
 */
package com.garvonor.user.fywl.dialog;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.interf.CustomItemClickList;

public class DetailMarchantDialog implements View.OnClickListener{
    private PopupWindow popupWindow;
    private Context mContext;
    private FrameLayout flCancle;


    private ImageView ivDel;
    private TextView tvMarchantName;
    private TextView tvClassity;
    private TextView tvBusniess;
    private TextView tvDis;


    private CustomItemClickList.MarchantListener marchantListener;


    /**
     * Must run before setData, which writes into the views found here; the listener may be null,
     * in which case call and map taps do nothing beyond the dismissal.
     */
    public DetailMarchantDialog(Context context, CustomItemClickList.MarchantListener marchantListener){
        this.mContext = context;
        this.marchantListener = marchantListener;
        View v = LayoutInflater.from(mContext).inflate(R.layout.dilaog_marchant_detail,null);
        // Full screen width, height wrapping the content; no background or outside-touch handling
        // is set on the PopupWindow here.
        popupWindow = new PopupWindow(v,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout flClose = (FrameLayout) v.findViewById(R.id.fl_cancle);
        FrameLayout flCallPhone = (FrameLayout) v.findViewById(R.id.fl_call_marchant);
        FrameLayout flMap = (FrameLayout) v.findViewById(R.id.fl_go_merchant);
        tvMarchantName = (TextView) v.findViewById(R.id.tv_merchant_name);
        // Looks up the same fl_cancle view as flClose, keeping a field reference so setData can
        // hide it for non-1 types.
        flCancle = (FrameLayout) v.findViewById(R.id.fl_cancle);
        ivDel = (ImageView) v.findViewById(R.id.iv_del);
        tvDis = (TextView) v.findViewById(R.id.tv_dist);
        tvClassity = (TextView) v.findViewById(R.id.tv_classity);
        tvBusniess = (TextView) v.findViewById(R.id.tv_bussniess_time);

        flClose.setOnClickListener(this);
        flCallPhone.setOnClickListener(this);
        flMap.setOnClickListener(this);
    }

    private Double lat;
    private Double lng;
    private String tel;
    private String marchantId;
    private int mType;

    private RelativeLayout rlContent;

    /**
     * distnce is a whole number of metres as text. Values of 4 or more digits become kilometres
     * with two decimals, formed by cutting the string with no rounding. Shorter values stay in
     * metres.
     */
    public void setData(String marchantId , String marchantName, String busniessTime, String distnce, String marchantCLassity, Double lat, Double lng, String tel, int type){
        this.marchantId = marchantId;
        this.lat = lat;
        this.lng = lng;
        this.tel = tel;
        this.mType = type;
        if (type==1){
            tvDis.setVisibility(View.GONE);
            tvMarchantName.setText(marchantName);
            tvClassity.setText(marchantCLassity);

            // Worked example: "1234" gives start "1", then substring(1,3) is "23", so "1.23公里";
            // "12345" gives "12.34公里"; "850" gives "850米". The last digit is dropped, not rounded.
            String dis = "";
            if (distnce != null) {
                if (distnce.length() >= 4) {
                    String start = distnce.substring(0, distnce.length() - 3);
                    dis = start + "." + distnce.substring(start.length(), distnce.length() - 1) + "</font>公里";
                } else {
                    dis = distnce + "</font>米";
                }
            }else{
                // A null distance still emits the closing font tag, so the blue font opened in
                // data below is closed with no distance after it.
                dis = "</font>";
            }
            // Joins the business time, a grey separator bar and a blue distance into one HTML
            // string; each dis branch above ends by closing that blue font tag.
            String data = busniessTime + "  <font color='#e0e0e0'>|</font>   " + "距您<font color='#03A9F4'>"+dis;
            tvBusniess.setText(Html.fromHtml(data));
        }else{
            // Non-1 types show the distance on its own, with no font markup, and leave it empty
            // when distnce is null.
            tvDis.setVisibility(View.VISIBLE);
            String dis = "";
            if (distnce != null) {
                if (distnce.length() >= 4) {
                    String start = distnce.substring(0, distnce.length() - 3);
                    dis = start + "." + distnce.substring(start.length(), distnce.length() - 1) + "公里";
                } else {
                    dis = distnce + "米";
                }
            }
            tvDis.setText(Html.fromHtml(dis));
            // Hides the close frame and its delete icon, so for these types the popup can only be
            // closed through dismiess from outside.
            flCancle.setVisibility(View.GONE);
            ivDel.setVisibility(View.GONE);
            tvMarchantName.setText(marchantName);
            tvClassity.setVisibility(View.GONE);
            tvBusniess.setText(busniessTime);
        }
    }


    /**
     * Anchors the popup to the bottom of v's window; showing an already visible popup is skipped.
     */
    public void showPop(View v){
        if (popupWindow!=null&&!popupWindow.isShowing()){
            popupWindow.showAtLocation(v, Gravity.BOTTOM,0,0);
        }
    }
    public void dismiess(){
        if (popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_cancle:
                dismiess();
                break;
            case R.id.fl_go_merchant:
                // Type 2 keeps the popup open after a map or call tap, since it has no close
                // control of its own; every other type closes it first.
                if (mType!=2){
                    dismiess();
                }
                if (marchantListener != null) {
                    marchantListener.toMap(lat, lng);
                }
                break;
            case R.id.fl_call_marchant:
                if (mType!=2){
                    dismiess();
                }
                if (marchantListener != null) {
                    marchantListener.callPhone(tel);
                }
                break;
        }
    }
}
