package com.garvonor.user.fywl.bean;

/**
 * City-name lookup reply: the status fields plus the city's id.
 */
public class CheckCityBean extends CommonInfo {

    private String id;

    public String getId() {
        return id;
    }
}
