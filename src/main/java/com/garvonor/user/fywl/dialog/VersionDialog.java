/*
 * Shows an update prompt from three strings that getInsance stores in the fragment arguments.
 * onCreateView reads them back and fills the title and the HTML-rendered notes. It then picks one
 * of two modes from the update type: an optional update, where a cancel button is shown, or a
 * forced update, where cancel, the divider, outside-touch dismissal and the back key are all
 * disabled. Both buttons go to onClick, which either opens the download page and closes the
 * dialog, or only closes it.
 */
package com.garvonor.user.fywl.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garvonor.user.fywl.R;

public class VersionDialog extends DialogFragment implements View.OnClickListener {
    private View v;

    /**
     * The values go into the arguments bundle, not into fields, so they survive when the system
     * recreates the fragment; onCreateView reads them back with the same three keys.
     */
    public static VersionDialog getInsance(String versionCode, String versionContent, String updateType) {
        VersionDialog versionDialog = new VersionDialog();
        Bundle b = new Bundle();
        b.putString("version_code", versionCode);
        b.putString("version_content", versionContent);
        b.putString("update_type", updateType);
        versionDialog.setArguments(b);
        return versionDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.dialog_version, container, false);
        String version = getArguments().getString("version_code");
        String content = getArguments().getString("version_content");
        String update_type = getArguments().getString("update_type");
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
        Button bn_sure = (Button) v.findViewById(R.id.bn_sure);
        Button bn_cancle = (Button) v.findViewById(R.id.bn_cancle);
        View v_h = v.findViewById(R.id.v);
        // Only the exact string "1" gives the optional mode; any other value is treated as a
        // forced update.
        if (update_type.equals("1")) {
            tv_title.setText("检测新版本:" + version + ",是否现在更新?");
            bn_cancle.setVisibility(View.VISIBLE);
        } else {
            tv_title.setText("检测新版本:" + version);
            bn_cancle.setVisibility(View.GONE);
            // Hiding the divider as well as the cancel button leaves the confirm button alone on
            // its row.
            v_h.setVisibility(View.GONE);
            // With outside touches and the back key both blocked, the confirm button is the only
            // way to close a forced-update dialog.
            getDialog().setCanceledOnTouchOutside(false);
            // Forced update: swallow the back key so the dialog cannot be dismissed
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
        // The notes are parsed as HTML, so tags in the server text render as formatting instead of
        // showing as literal markup.
        tv_content.setText(Html.fromHtml(content));

        bn_sure.setOnClickListener(this);
        // The cancel listener is set even in forced mode, where the button is hidden and never
        // clicked.
        bn_cancle.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the branch is chosen by the clicked view's id.
        switch (v.getId()) {
            case R.id.bn_sure:
                Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.galmetro.wulian.member");
                // ACTION_VIEW lets whichever installed app handles the web page open it; the
                // dialog is dismissed after the activity is started.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                getDialog().dismiss();
                break;
            case R.id.bn_cancle:
                getDialog().dismiss();
                break;
        }
    }
}
