package com.garvonor.user.fywl.bean;

/**
 * SMS-code reply: the status fields plus the code the server sent.
 */
public class VerficationCodeBean extends CommonInfo {

    private String code;

    public String getCode() {
        return code;
    }
}
