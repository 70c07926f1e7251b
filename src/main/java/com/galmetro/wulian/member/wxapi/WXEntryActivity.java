package com.galmetro.wulian.member.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * 该类是专为微信回调使用的
 */
public class WXEntryActivity extends WXCallbackActivity {

}
