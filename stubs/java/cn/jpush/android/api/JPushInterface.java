// A plain stand-in for JPush (cn.jpush.android.api.JPushInterface), not the real SDK: there is no push
// service here, so the device is never registered.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static String getRegistrationID(Context context) {
        return "";
    }
}
