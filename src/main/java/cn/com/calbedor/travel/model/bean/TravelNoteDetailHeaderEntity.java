/*
 * Models the header of a travel note detail: ResultBean holds the cover, title, starting point,
 * counts, route and author, the viewer's like and collect state in TravelInfoBean, the table of
 * contents as MenuInfoBean titles, and a list of comments. It does not extend SimpleEntity. Only
 * TravelInfoBean's collect flag and each comment's like flag have setters; the like flag in
 * TravelInfoBean has none, so through this API it can only be read after parsing.
 */
package cn.com.calbedor.travel.model.bean;

import java.util.List;

/**
 * 游记详情头部接口返回的数据：封面、作者、统计、路线、目录、点赞收藏状态和评论
 */
public class TravelNoteDetailHeaderEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String title;
        private String imgUrl;
        private String starting;
        private int isWonderful;
        private String createTime;
        /**
         * These counts are plain ints held as received, and nothing here keeps them in step with
         * the flags or lists, for example commentCount with commentList.
         */
        private int viewCount;
        private int commentCount;
        private int likeCount;
        private int hateCount;
        private int collectCount;
        /**
         * dayCount is a separate field and is not derived from travelLine or menuInfo.
         */
        private int dayCount;
        /**
         * Route stops are plain strings; the field is null if none was set.
         */
        private List<String> travelLine;
        private UserBean user;
        private TravelInfoBean travelInfo;
        /**
         * Each menu entry carries only a title.
         */
        private List<MenuInfoBean> menuInfo;
        private List<CommentListBean> commentList;

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getStarting() {
            return starting;
        }

        public int getIsWonderful() {
            return isWonderful;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getViewCount() {
            return viewCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public int getHateCount() {
            return hateCount;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public int getDayCount() {
            return dayCount;
        }

        public List<String> getTravelLine() {
            return travelLine;
        }

        public UserBean getUser() {
            return user;
        }

        public TravelInfoBean getTravelInfo() {
            return travelInfo;
        }

        public List<MenuInfoBean> getMenuInfo() {
            return menuInfo;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        /**
         * Author of the note; it has the same fields as UserBeanX below but is a different type,
         * so the two are not interchangeable.
         */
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

        /**
         * Keeps the viewer's flags apart from the counts on ResultBean, so setting isCollect does
         * not change collectCount.
         */
        public static class TravelInfoBean {
            private int isLike;
            private int isCollect;

            public int getIsLike() {
                return isLike;
            }

            public int getIsCollect() {
                return isCollect;
            }

            /**
             * The only setter on this bean; isLike has none, so only the collect flag can be
             * changed in memory.
             */
            public void setIsCollect(int isCollect) {
                this.isCollect = isCollect;
            }
        }

        public static class MenuInfoBean {
            private String title;

            public String getTitle() {
                return title;
            }
        }

        /**
         * Has the same fields as the comment beans of the stamp and topic detail responses but is
         * its own type, and it holds the author as UserBeanX.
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
            private UserBeanX user;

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
             * Updates only isLike; likeCount keeps its parsed value, so any displayed count must
             * be adjusted by the caller.
             */
            public void setIsLike(int isLike) {
                this.isLike = isLike;
            }

            public List<ImgListBean> getImgList() {
                return imgList;
            }

            public UserBeanX getUser() {
                return user;
            }

            /**
             * Pairs each image URL with a description.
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

            public static class UserBeanX {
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
