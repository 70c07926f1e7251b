/*
 * Bottom sheet that shows share targets in a grid and passes the tapped target to the host
 * ShareCodeActivity. onCreateDialog builds the window, fills three parallel lists in initShares
 * and feeds the icons and labels to ShareAdapter. onItemClick maps the grid position back to the
 * matching SHARE_MEDIA entry.
 */
package com.garvonor.user.fywl.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.adapter.ShareAdapter;
import com.garvonor.user.fywl.ui.activities.ShareCodeActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends DialogFragment implements AdapterView.OnItemClickListener {

    /**
     * Index i in icShares, shares and shareMedia describes the same target, so the three lists
     * must be filled in step.
     */
    private List<Integer> icShares;
    private List<String> shares;

    private List<SHARE_MEDIA> shareMedia;

    private ShareAdapter shareAdapter;

    private ShareCodeActivity shareCodeActivity;

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        // The host must be a ShareCodeActivity; any other activity makes this cast throw
        // ClassCastException.
        shareCodeActivity = (ShareCodeActivity) activity;

    }

    public static ShareDialog getInstance() {
        return new ShareDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The dialog is built by hand here instead of through onCreateView, so its layout and
        // window settings all live in this method.
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_share, null);
        GridView gv = (GridView) v.findViewById(R.id.gv_share);
        TextView tvCancle = (TextView) v.findViewById(R.id.tv_cancle);

        gv.setOnItemClickListener(this);

        tvCancle.setOnClickListener(new View.OnClickListener() {  //取消
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Must run before the adapter is built, since the adapter takes the icon and label lists.
        initShares();
        shareAdapter = new ShareAdapter(icShares, shares,getContext());
        dialog.setContentView(v);
        gv.setAdapter(shareAdapter);
        dialog.setCanceledOnTouchOutside(false);  //防止点击外部也消失dialog
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;  //设置dialog在布局底部显示
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //设置宽度占满全屏
        window.setAttributes(lp);
        return dialog;
    }

    // 初始化分享的数据
    private void initShares() {
        icShares = new ArrayList<>();
        shareMedia = new ArrayList<>();
        shares = new ArrayList<>();
        icShares.add(R.mipmap.ic_wx);
        shareMedia.add(SHARE_MEDIA.WEIXIN);
        shares.add("微信");
        icShares.add(R.mipmap.ic_wx_circle);
        shareMedia.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        shares.add("朋友圈");
        icShares.add(R.mipmap.ic_qq);
        shareMedia.add(SHARE_MEDIA.QQ);
        shares.add("QQ好友");
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
         // The grid order follows initShares, so for example position 2 sends SHARE_MEDIA.QQ to
         // the activity.
         shareCodeActivity.onShare(shareMedia.get(position));
    }
}
