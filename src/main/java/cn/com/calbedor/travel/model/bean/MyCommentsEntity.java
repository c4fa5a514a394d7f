/*
 * Holds one comment list response as a tree: the outer object has a result, the result holds a
 * list of comment records, and each record carries its own image list and author object. Every
 * getter returns the stored value or reference as is, so a list from getCommentList or getImgList
 * is the object the bean keeps, and changes made through it show on later reads. On a comment
 * record only content, action and imgList have setters, and image entries are fully settable;
 * every other field can be filled only reflectively, since no constructor or setter assigns it.
 */
package cn.com.calbedor.travel.model.bean;

import java.util.List;

/**
 * 我的评论列表接口返回的数据
 */
public class MyCommentsEntity {
    /**
     * Stays null until filled, like every object or list field below, so callers must check before
     * chaining getResult().getCommentList().
     */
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
         * int fields such as fromType, isLike and likeCount read as 0 when never set, so a 0
         * cannot be told apart from a missing value.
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
             * A separate field from user.userName, and nothing here keeps the two equal.
             */
            private String userName;
            private int isLike;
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

            /**
             * These setters let a caller update a record in place without rebuilding the list.
             */
            public void setContent(String content) {
                this.content = content;
            }

            public int getAction() {
                return action;
            }

            public void setAction(int action) {
                this.action = action;
            }

            public String getUserName() {
                return userName;
            }

            public int getIsLike() {
                return isLike;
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

            /**
             * Replaces the list reference only; the old list object itself is left unchanged.
             */
            public void setImgList(List<ImgListBean> imgList) {
                this.imgList = imgList;
            }

            public UserBean getUser() {
                return user;
            }

            public static class ImgListBean {
                private String imgUrl;
                private String description;
                private int width;
                private int height;

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public int getWidth() {
                    return width;
                }

                public void setWidth(int width) {
                    this.width = width;
                }

                public int getHeight() {
                    return height;
                }

                public void setHeight(int height) {
                    this.height = height;
                }
            }

            /**
             * uId is an int while the comment's cid and fromId are Strings, so ids in this tree
             * are not all of one type.
             */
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
