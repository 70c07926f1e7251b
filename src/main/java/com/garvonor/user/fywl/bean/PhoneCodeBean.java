package com.garvonor.user.fywl.bean;

/**
 * The same SMS-code reply as VerficationCodeBean, under the name one screen imports.
 */
public class PhoneCodeBean extends VerficationCodeBean {
}
