// A plain stand-in for Umeng's WeChat callback activity (com.umeng.weixin.callback), not the real SDK:
// a plain Activity, as no WeChat app is here to call back.
package com.umeng.weixin.callback;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
