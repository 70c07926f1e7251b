/*
 * Counts down with Android's CountDownTimer and passes each tick, as whole remaining seconds, and
 * the finish to the listener given at construction.
 */
package com.garvonor.user.fywl.utils;

import android.os.CountDownTimer;

import com.garvonor.user.fywl.interf.TimingListener;

/**
 *倒计时工具类
 */


public class MsgReceiverTiming extends CountDownTimer {
    private TimingListener timingListener;
    public MsgReceiverTiming(TimingListener listener,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        timingListener = listener;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59999 ms gives 59.
        long time = millisUntilFinished /1000;//剩余秒数
        timingListener.onTick(time);
    }

    @Override
    public void onFinish() {
        timingListener.onFinish();
    }

}
