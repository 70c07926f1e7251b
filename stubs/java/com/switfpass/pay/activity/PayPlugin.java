// A plain stand-in for SwiftPass's PayPlugin (com.switfpass.pay.activity), not the real SDK: no payment
// can be made here, so nothing is paid.
package com.switfpass.pay.activity;

import android.app.Activity;

import com.switfpass.pay.bean.RequestMsg;

public class PayPlugin {
    public static void unifiedAppPay(Activity activity, RequestMsg msg) {
    }
}
