// A plain stand-in for Alipay's PayTask (com.alipay.sdk.app), not the real SDK: no payment can be made
// here, so payV2 answers resultStatus "6001" (the user cancelled). Only a test, in this package, can
// set resultStatus to "9000" to play a paid order.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "9000".equals(resultStatus) ? "" : "用户取消");
        return result;
    }
}
