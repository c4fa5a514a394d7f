/*
 * Holds a comment list response: result wraps commentList, and each comment carries its id, floor,
 * time, action code, text, like and hate counts, images and an embedded user. isLike is the only
 * field with a setter, so that flag can change in place after loading while everything else stays
 * read-only. With no constructor or other setter, lists and nested beans may be null.
 */
package cn.com.calbedor.travel.model.bean;

import java.util.List;

/**
 * 评论列表接口返回的数据
 */
public class CommentEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<CommentListBean> commentList;

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public static class CommentListBean {
            private String cid;
            /**
             * floor and cid are Strings, so sorting comments by them compares text, not numbers:
             * "10" comes before "9".
             */
            private String floor;
            private String commentTime;
            private int action;
            /**
             * userName here is a separate field from user.getUserName(); nothing keeps the two in
             * step.
             */
            private String userName;
            private String content;
            private int likeCount;
            private int hateCount;
            private int isLike;
            private List<ImgListBean> imgList;
            private UserBean user;

            public String getCid() {
                return cid;
            }

            public String getFloor() {
                return floor;
            }

            public String getCommentTime() {
                return commentTime;
            }

            public int getAction() {
                return action;
            }

            public String getUserName() {
                return userName;
            }

            public String getContent() {
                return content;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public int getHateCount() {
                return hateCount;
            }

            public int getIsLike() {
                return isLike;
            }

            /**
             * Changes only the flag; likeCount and hateCount keep their loaded values.
             */
            public void setIsLike(int isLike) {
                this.isLike = isLike;
            }

            public List<ImgListBean> getImgList() {
                return imgList;
            }

            public UserBean getUser() {
                return user;
            }

            public static class ImgListBean {
                private String imgUrl;

                public String getImgUrl() {
                    return imgUrl;
                }
            }

            public static class UserBean {
                private int uId;
                private String userName;
                private String avatar;

                public int getUId() {
                    return uId;
                }

                public String getUserName() {
                    return userName;
                }

                public String getAvatar() {
                    return avatar;
                }
            }
        }
    }
}
