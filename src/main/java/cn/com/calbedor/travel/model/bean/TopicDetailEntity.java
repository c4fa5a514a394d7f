/*
 * Holds the topic detail response: ResultBean adds the source id and title and a deletion flag to
 * the like and collect flags, the comment count, the comment list and the share text. It does not
 * extend SimpleEntity. Only the two top-level flags and each comment's like flag have setters, so
 * those are the values callers can change in memory after parsing.
 */
package cn.com.calbedor.travel.model.bean;

import java.util.List;

/**
 * 话题详情接口返回的数据：来源、点赞收藏状态、评论和分享信息
 */
public class TopicDetailEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * type is an int code whose values are not defined in this class.
         */
        private int type;
        private String sourceId;
        private String sourceTitle;
        /**
         * isDelete is an int flag with no setter; an absent value reads 0.
         */
        private int isDelete;
        private int isLike;
        private int isCollect;
        /**
         * commentCount is stored apart from commentList and neither updates the other, so they can
         * disagree.
         */
        private int commentCount;
        private List<CommentListBean> commentList;
        private ShareInfoBean shareInfo;

        public int getType() {
            return type;
        }

        public String getSourceId() {
            return sourceId;
        }

        public String getSourceTitle() {
            return sourceTitle;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public int getIsLike() {
            return isLike;
        }

        /**
         * Changes only the flag; this bean keeps no like count for the topic.
         */
        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public ShareInfoBean getShareInfo() {
            return shareInfo;
        }

        /**
         * Has the same fields as StampDetailEntity's CommentListBean but is a separate type, so
         * one cannot be passed where the other is expected.
         */
        public static class CommentListBean {
            private String cid;
            /**
             * floor is a String, so numeric ordering needs a parse first.
             */
            private String floor;
            private String commentTime;
            /**
             * action is an int code with no meaning defined here.
             */
            private int action;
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
             * Updates only isLike; likeCount keeps its parsed value, so a caller toggling a like
             * must adjust any displayed count.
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

            /**
             * Carries a description beside the URL, unlike the single-URL image beans of the list
             * responses.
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

        /**
         * Its image field is imgUrl, while ShareInfoEntity names it imageUrl, so filling one from
         * the other needs a by-hand mapping.
         */
        public static class ShareInfoBean {
            private String title;
            private String content;
            private String imgUrl;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
