package com.garvonor.user.fywl.bean;

/**
 * Version-check reply: the status fields plus the latest version, its notes and its update type.
 */
public class VersionCodeBean extends CommonInfo {

    private VersionBean version;

    public VersionBean getVersion() {
        return version;
    }

    public static class VersionBean {

        private String version;
        private String content;
        private String updateType;

        public String getVersion() {
            return version;
        }

        public String getContent() {
            return content;
        }

        public String getUpdateType() {
            return updateType;
        }
    }
}
