// A plain no-op stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), not the real SDK: the
// served com.umeng.umsdk:common:9.8.9 fails JVM bytecode verification under Robolectric (VerifyError, no
// stack map frames), and its statistics would go to Umeng's servers, not reachable here.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
