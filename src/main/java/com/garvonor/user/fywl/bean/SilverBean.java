/*
 * Holds silverBean, totalIncome and totayIncome as doubles alongside the shared msg, sdbnull,
 * scode and success fields. Each value is stored and returned as set, with nothing summed or
 * checked between them.
 */
package com.garvonor.user.fywl.bean;

public class SilverBean {

    private String msg;
    /**
     * A double with no rounding, so callers that show it must do any formatting themselves. It
     * reads 0.0 until set.
     */
    private double silverBean;
    private double totalIncome;
    private boolean sdbnull;
    private int scode;
    private boolean success;
    /**
     * An independent double: setting totalIncome does not change it, and it does not change
     * totalIncome.
     */
    private double totayIncome;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public double getSilverBean() {
        return silverBean;
    }

    public void setSilverBean(double silverBean) {
        this.silverBean = silverBean;
    }

    public double getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(double totalIncome) {
        this.totalIncome = totalIncome;
    }

    public boolean isSdbnull() {
        return sdbnull;
    }

    public void setSdbnull(boolean sdbnull) {
        this.sdbnull = sdbnull;
    }

    public int getScode() {
        return scode;
    }

    public void setScode(int scode) {
        this.scode = scode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public double getTotayIncome() {
        return totayIncome;
    }

    public void setTotayIncome(double totayIncome) {
        this.totayIncome = totayIncome;
    }
}
