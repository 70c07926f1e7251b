package com.garvonor.user.fywl.bean;

/**
 * Status-only reply (msg, sdbnull, scode, success), the same shape as CommonInfo, kept under this
 * name for the screens that import it.
 */
public class VerficationBean extends CommonInfo {
}
