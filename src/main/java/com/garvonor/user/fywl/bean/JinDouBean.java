package com.garvonor.user.fywl.bean;

/**
 * Silver-to-gold conversion reply: the status fields plus the converted money, the score and the
 * fee.
 */
public class JinDouBean extends CommonInfo {

    private double money;
    private double score;
    private double fee;

    public double getMoney() {
        return money;
    }

    public double getScore() {
        return score;
    }

    public double getFee() {
        return fee;
    }
}
