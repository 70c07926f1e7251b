/*
 * Carries a recharge value and a recharge score as two independent Strings that are stored and
 * returned unchanged with no parsing, so each reads null until set.
 */
package com.garvonor.user.fywl.bean;

public class RechargeBean {
    private String rechargeValue;
    private String rechargeScore;

    public String getRechargeValue() {
        return rechargeValue;
    }

    public void setRechargeValue(String rechargeValue) {
        this.rechargeValue = rechargeValue;
    }

    public String getRechargeScore() {
        return rechargeScore;
    }

    public void setRechargeScore(String rechargeScore) {
        this.rechargeScore = rechargeScore;
    }
}
