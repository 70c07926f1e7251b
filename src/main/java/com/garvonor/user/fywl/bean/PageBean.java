package com.garvonor.user.fywl.bean;

/**
 * Static-page reply (the agreement text): the status fields plus the page object.
 */
public class PageBean extends CommonInfo {

    private StaticPageBean staticPage;

    public StaticPageBean getStaticPage() {
        return staticPage;
    }

    public static class StaticPageBean {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
