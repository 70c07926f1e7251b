package com.alipay.sdk.app;

/** Tests only: makes the Alipay stand-in answer paid ("9000"), and its default unpaid answer again. */
public final class AlipayPaid {

    public static void set(boolean paid) {
        PayTask.resultStatus = paid ? "9000" : "6001";
    }
}
