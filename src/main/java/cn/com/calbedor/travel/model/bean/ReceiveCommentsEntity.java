/*
 * Holds one received comment list response: result wraps a list of comment records, each nesting
 * an image list and an author object. Getters return stored references, and isLike and isRead are
 * the only fields with setters, so a caller can update those two flags on a record in place
 * without reloading the list.
 */
package cn.com.calbedor.travel.model.bean;

import java.util.List;

/**
 * 收到的评论列表接口返回的数据
 */
public class ReceiveCommentsEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<CommentListBean> commentList;

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        /**
         * Has the fields of a comment in the user's own comment list plus isRead, but different
         * fields are settable: here isLike and isRead, there content, action and imgList.
         */
        public static class CommentListBean {
            private String cid;
            private String fromId;
            private int fromType;
            private String fromTitle;
            private String commentTime;
            private String content;
            private int action;
            /**
             * A separate field from user.userName; nothing keeps the two equal.
             */
            private String userName;
            private int isLike;
            private int isRead;
            private int likeCount;
            private int hateCount;
            private List<ImgListBean> imgList;
            private UserBean user;

            public String getCid() {
                return cid;
            }

            public String getFromId() {
                return fromId;
            }

            public int getFromType() {
                return fromType;
            }

            public String getFromTitle() {
                return fromTitle;
            }

            public String getCommentTime() {
                return commentTime;
            }

            public String getContent() {
                return content;
            }

            public int getAction() {
                return action;
            }

            public String getUserName() {
                return userName;
            }

            public int getIsLike() {
                return isLike;
            }

            /**
             * Changes only the flag; likeCount and hateCount have no setters and keep their loaded
             * values.
             */
            public void setIsLike(int isLike) {
                this.isLike = isLike;
            }

            public int getIsRead() {
                return isRead;
            }

            /**
             * Stores any int without a range check; the field reads 0 if never set.
             */
            public void setIsRead(int isRead) {
                this.isRead = isRead;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public int getHateCount() {
                return hateCount;
            }

            public List<ImgListBean> getImgList() {
                return imgList;
            }

            public UserBean getUser() {
                return user;
            }

            /**
             * Unlike the image entries of the user's own comments, these have no width, height or
             * setters.
             */
            public static class ImgListBean {
                private String imgUrl;
                private String description;

                public String getImgUrl() {
                    return imgUrl;
                }

                public String getDescription() {
                    return description;
                }
            }

            public static class UserBean {
                private String userName;
                private String avatar;
                private int uId;

                public String getUserName() {
                    return userName;
                }

                public String getAvatar() {
                    return avatar;
                }

                public int getUId() {
                    return uId;
                }
            }
        }
    }
}
