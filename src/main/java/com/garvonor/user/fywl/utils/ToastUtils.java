/*
 * Shows a long or short Toast with the given text, using the application context so callers need
 * no Context of their own.
 */
package com.garvonor.user.fywl.utils;

import android.widget.Toast;

import com.garvonor.user.fywl.MyApplication;

public class ToastUtils {

    public static void showMessageLongTime(String msg){
        Toast.makeText(MyApplication.getApplicaiton(),msg,Toast.LENGTH_LONG).show();
    }

    public static void showMessageShortTime(String msg){
        Toast.makeText(MyApplication.getApplicaiton(),msg,Toast.LENGTH_SHORT).show();
    }
}
