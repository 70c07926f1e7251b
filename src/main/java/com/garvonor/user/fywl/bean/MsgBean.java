package com.garvonor.user.fywl.bean;

import java.util.List;

/**
 * One page of messages: the status fields, the unread count, the page count and the messages.
 */
public class MsgBean extends CommonInfo {

    private int totalUnRead;
    private int totalPage;
    private List<ListBean> list;

    public int getTotalUnRead() {
        return totalUnRead;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One message. itype "1" is a system message, "2" a user message; istatus "1" unread, "2"
     * read. messageItype names the record it tells of ("1" recharge, "2" gold bill, "3"
     * withdrawal) and accountId is that record's id.
     */
    public static class ListBean {

        private String id;
        private String itype;
        private String istatus;
        private String createTime;
        private String abstractContent;
        private String content;
        private String messageItype;
        private String accountId;

        public String getId() {
            return id;
        }

        public String getItype() {
            return itype;
        }

        public String getIstatus() {
            return istatus;
        }

        public void setIstatus(String istatus) {
            this.istatus = istatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getAbstractContent() {
            return abstractContent;
        }

        public String getContent() {
            return content;
        }

        public String getMessageItype() {
            return messageItype;
        }

        public String getAccountId() {
            return accountId;
        }
    }
}
