/*
 * Builds three confirmation AlertDialogs: one dials a given phone number, one sends the user to
 * AuthActivity, and one opens the system settings through requestPermission. Each dialog ignores
 * outside taps, has a cancel button that only closes it, and acts only on the positive button. The
 * context passed in both hosts the dialog and starts the follow-up activity.
 */
package com.garvonor.user.fywl.utils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.widget.Toast;

import com.garvonor.user.fywl.ui.activities.AuthActivity;

public class DialogUtils {

    /**
     * 拨打客服电话的提示框
     */
    public static void getInstanceCallPhoneDialog(final Context context, final String phoneNum) {
        // A null or empty number shows a short toast instead, and no dialog is built.
        if (phoneNum == null||phoneNum.length()<=0){
            Toast.makeText(context, "请拨打正确的号码", Toast.LENGTH_SHORT).show();
        }else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setTitle("是否拨打客服电话？");//dialog的标题
            // With cancelable set to false, the back key does not close the dialog either; only
            // the two buttons do.
            dialog.setCancelable(false);//设置点击外部不可取消
            // Returning false consumes no key, so the dialog's normal key handling still runs.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return false;
                }
            });
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // ACTION_CALL places the call directly instead of opening the dialer; a
                    // phoneNum of "123" becomes the URI "tel:123".
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + phoneNum);
                    intent.setData(data);
                    // Without the CALL_PHONE permission the tap does nothing: no call is started
                    // and no permission is requested here.
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        context.startActivity(intent);
                    }
                }

            });
            // AlertDialog buttons dismiss the dialog after their listener runs, so an empty
            // listener just closes it.
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            // Showing an AlertDialog needs a context that can own a window, such as an Activity.
            dialog.create().show();
        }
    }
    public static void getInstanceVerifacation(final Context context) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("请您先去验证身份");//dialog的标题
        dialog.setCancelable(false);//设置点击外部不可取消
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Starts AuthActivity from the same context that showed the dialog.
                context.startActivity(new Intent(context, AuthActivity.class));
            }

        });

        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.create().show();
    }

    public static void requestNoticationJurisdicition(final Context context) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("请您去系统设置里开启通知的权限!");//dialog的标题
        dialog.setCancelable(false);//设置点击外部不可取消
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                requestPermission(context);
            }

        });

        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.create().show();
    }

    /**
     * Launches Settings.ACTION_SETTINGS, the top-level system settings screen, so the user still
     * has to find the notification switch.
     */
    protected static void requestPermission(Context context) {

        // 打开系统设置界面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        }
    }

}
