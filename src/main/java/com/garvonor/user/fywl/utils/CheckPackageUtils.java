/*
 * Reports whether an app with the given package name is installed by asking PackageManager for its
 * package info.
 */
package com.garvonor.user.fywl.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 判断手机上是否安装了某个应用
 */
public class CheckPackageUtils {

    public static boolean isAvilible(Context context, String packageName) {
        try {
            // The flag 0 asks for no extra details; only whether the lookup succeeds matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
