/*
 * Models the editor-recommended travel-note list response: it inherits the return code and message
 * from SimpleEntity and adds ResultBean, whose travelList holds one TravelListBean per note with
 * counts, route, images and author. All members are read-only, and every getter returns the stored
 * field itself, so a returned list is the bean's own and any edit to it is shared with every
 * holder of the bean.
 */
package cn.com.calbedor.travel.model.bean;

import java.util.List;

/**
 * 小编推荐游记列表接口返回的数据
 */
public class RecommendEntity extends SimpleEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<TravelListBean> travelList;

        public List<TravelListBean> getTravelList() {
            return travelList;
        }

        public static class TravelListBean {
            /**
             * The id is an int here, while SearchResultEntity's TravelListBean keeps tId as a
             * String, so the two cannot be compared or passed around interchangeably without
             * conversion.
             */
            private int tId;
            private String title;
            private int isWonderful;
            private String content;
            private String createTime;
            private int viewCount;
            private int commentCount;
            private int likeCount;
            /**
             * Route stops are plain strings rather than wrapped beans, and the field stays null
             * when no list was set.
             */
            private List<String> travelLine;
            private List<ImgListBean> imgList;
            private UserBean user;

            public int getTId() {
                return tId;
            }

            public String getTitle() {
                return title;
            }

            public int getIsWonderful() {
                return isWonderful;
            }

            public String getContent() {
                return content;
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

            public List<String> getTravelLine() {
                return travelLine;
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

            /**
             * Has the same three fields as the user beans in sibling files but is a separate
             * nested type, so it is not assignable to them.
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
        }
    }
}
