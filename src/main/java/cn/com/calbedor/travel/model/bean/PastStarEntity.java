/*
 * Holds one list response of past featured users: result wraps a list of entries, and each entry
 * pairs a user object with one travel note summary and an isFollow flag. Getters return stored
 * references, and isFollow is the only field with a setter, so it is the one value a caller can
 * change after loading.
 */
package cn.com.calbedor.travel.model.bean;

import java.util.List;

/**
 * 往期达人列表接口返回的数据
 */
public class PastStarEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<PopularListBean> popularList;

        public List<PopularListBean> getPopularList() {
            return popularList;
        }

        public static class PopularListBean {
            private UserBean user;
            private TravelNoteInfoBean travelNoteInfo;
            /**
             * Lives on the entry, not on UserBean, so the setter updates this list item only.
             */
            private int isFollow;

            public UserBean getUser() {
                return user;
            }

            public TravelNoteInfoBean getTravelNoteInfo() {
                return travelNoteInfo;
            }

            public int getIsFollow() {
                return isFollow;
            }

            /**
             * Writes straight to the field with no range check.
             */
            public void setIsFollow(int isFollow) {
                this.isFollow = isFollow;
            }

            public static class UserBean {
                private int uId;
                private String avatar;
                private String userName;
                private int fansCount;
                private int likeCount;

                public int getUId() {
                    return uId;
                }

                public String getAvatar() {
                    return avatar;
                }

                public String getUserName() {
                    return userName;
                }

                public int getFansCount() {
                    return fansCount;
                }

                public int getLikeCount() {
                    return likeCount;
                }
            }

            public static class TravelNoteInfoBean {
                /**
                 * tId is a String here, while the travel note lists in this package use an int
                 * tId, so code passing ids between them has to convert types.
                 */
                private String tId;
                private String imgUrl;
                private String title;
                private int viewCount;
                private int commentCount;
                /**
                 * Belongs to the note and is separate from UserBean.likeCount on the same entry.
                 */
                private int likeCount;

                public String getTId() {
                    return tId;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public String getTitle() {
                    return title;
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
            }
        }
    }
}
