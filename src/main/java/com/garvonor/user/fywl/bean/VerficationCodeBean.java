package com.garvonor.user.fywl.bean;

/**
 * SMS-code reply: the status fields; code stays empty, since the code goes to the phone alone and
 * the server checks it.
 */
public class VerficationCodeBean extends CommonInfo {

    private String code;

    public String getCode() {
        return code;
    }
}
