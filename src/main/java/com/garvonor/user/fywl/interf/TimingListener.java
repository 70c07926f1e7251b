/*
 * Countdown callback pair: onTick gets seconds left; onFinish takes nothing.
 */
package com.garvonor.user.fywl.interf;

public interface TimingListener {
    void onTick(long secondsLeft);
    void onFinish();
}
