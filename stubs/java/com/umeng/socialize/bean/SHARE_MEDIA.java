// A plain stand-in for Umeng share's SHARE_MEDIA (com.umeng.socialize.bean), not the real SDK.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ
}
