/*
 * Holds four unread counts, for system, comment, like and collect notices, under result, read-only
 * through getters. Each is an int, so an absent count reads 0, the same as no unread messages.
 */
package cn.com.calbedor.travel.model.bean;

/**
 * 消息中心各类未读消息数量接口返回的数据
 */
public class InformationEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int sysNotice;
        private int commentNotice;
        private int likeNotice;
        private int collectNotice;

        public int getSysNotice() {
            return sysNotice;
        }

        public int getCommentNotice() {
            return commentNotice;
        }

        public int getLikeNotice() {
            return likeNotice;
        }

        public int getCollectNotice() {
            return collectNotice;
        }
    }
}
