/*
 * Holds one system notice list response: result wraps a list of notice records that have flat
 * fields only. Every field except unRead lacks a setter and is filled only reflectively; getters
 * return stored values without copies.
 */
package cn.com.calbedor.travel.model.bean;

import java.util.List;

/**
 * 系统通知列表接口返回的数据
 */
public class NotificationEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<NoticeBean> notice;

        public List<NoticeBean> getNotice() {
            return notice;
        }

        public static class NoticeBean {
            /**
             * id and noticeId are two distinct int fields, and nothing in this class relates them.
             */
            private int id;
            private int noticeId;
            private int userId;
            private String avatar;
            private String name;
            private String date;
            private String title;
            private String content;
            /**
             * type, linkId and linkUrl are kept as raw values; this class does not check which of
             * them are present.
             */
            private int type;
            private int linkId;
            private String linkUrl;
            private int unRead;

            public int getId() {
                return id;
            }

            public int getNoticeId() {
                return noticeId;
            }

            public int getUserId() {
                return userId;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }

            public String getDate() {
                return date;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public int getType() {
                return type;
            }

            public int getLinkId() {
                return linkId;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public int getUnRead() {
                return unRead;
            }

            /**
             * The only setter in this file, so a caller can change the stored unRead value of one
             * notice in place without reloading the list; any int is accepted.
             */
            public void setUnRead(int unRead) {
                this.unRead = unRead;
            }
        }
    }
}
