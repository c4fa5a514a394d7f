/*
 * Holds a collected-travel-note list response: it extends SimpleEntity and adds result, which
 * carries travelList plus two separate totals, travelCount and stampCount. Each note bundles its
 * text, counters, travelLine (a list of strings), images and an embedded author in user. Unlike
 * the stamp collection entries, no field here has a setter, so a note cannot be changed after
 * loading. Any list or nested bean may be null.
 */
package cn.com.calbedor.travel.model.bean;

import java.util.List;

/**
 * 我的（他人的）收藏中游记收藏列表接口返回的数据
 */
public class CollectionTravelNoteEntity extends SimpleEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<TravelListBean> travelList;
        /**
         * travelCount is stored apart from travelList and not derived from it, so it can differ
         * from travelList.size(); read it as its own value, not as the list length.
         */
        private int travelCount;
        private int stampCount;

        public List<TravelListBean> getTravelList() {
            return travelList;
        }

        public int getTravelCount() {
            return travelCount;
        }

        public int getStampCount() {
            return stampCount;
        }

        public static class TravelListBean {
            /**
             * tId is an int here, whereas the stamp entities keep their sId as a String.
             */
            private int tId;
            private String title;
            private int isWonderful;
            private String createTime;
            private String content;
            private int viewCount;
            private int commentCount;
            private int likeCount;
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

            public String getCreateTime() {
                return createTime;
            }

            public String getContent() {
                return content;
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
             * Author of the note; uId is an int and reads 0 when absent.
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
