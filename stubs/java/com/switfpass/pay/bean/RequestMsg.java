// A plain stand-in for SwiftPass's RequestMsg (com.switfpass.pay.bean), not the real SDK.
package com.switfpass.pay.bean;

public class RequestMsg {
    public void setTokenId(String tokenId) {
    }

    public void setTradeType(String tradeType) {
    }

    public void setAppId(String appId) {
    }
}
