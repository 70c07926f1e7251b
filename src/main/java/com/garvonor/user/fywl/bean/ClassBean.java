package com.garvonor.user.fywl.bean;

import java.util.List;

/**
 * Home categories: the status fields plus each category's id, name and icon URL.
 */
public class ClassBean extends CommonInfo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String name;
        private String icon;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
