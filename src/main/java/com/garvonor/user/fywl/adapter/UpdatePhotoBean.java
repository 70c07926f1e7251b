package com.garvonor.user.fywl.adapter;

import com.garvonor.user.fywl.bean.CommonInfo;

import java.util.List;

/**
 * Avatar upload reply: the status fields plus the stored image URLs (the first is the new
 * avatar).
 */
public class UpdatePhotoBean extends CommonInfo {

    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
