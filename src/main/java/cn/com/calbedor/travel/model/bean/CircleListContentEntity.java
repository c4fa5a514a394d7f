/*
 * Holds a list of circle posts on top of SimpleEntity: result carries travelList. Each post
 * carries ids, its title and text, a flag for featured posts, a creation time, a location, view,
 * comment and like counts, the current user's like and collect flags, a source title and type, and
 * its images. Only isLike and isCollect have setters, so a page can flip them locally after the
 * user taps like or collect. Int fields read 0 and the rest null until filled from outside.
 */
package cn.com.calbedor.travel.model.bean;

import java.util.List;

/**
 * 圈子精彩/最新内容列表接口返回的数据
 */
public class CircleListContentEntity extends SimpleEntity {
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
             * The getter for this field is getSId, with a capital S.
             */
            private String sId;
            private String topicId;
            private String title;
            private int isWonderful;
            private String createTime;
            private String content;
            private String location;
            private int viewCount;
            /**
             * These counts have no setters, so toggling isLike does not change likeCount here; a
             * page that shows the number must adjust it separately.
             */
            private int commentCount;
            private int likeCount;
            private int isLike;
            private int isCollect;
            /**
             * fromTitle, fromType and formId describe where the post came from; formId is spelled
             * this way in both the field and its getter.
             */
            private String fromTitle;
            private int fromType;
            private String formId;
            /**
             * May be null or empty for text-only posts, so check before iterating.
             */
            private List<ImgListBean> imgList;

            public String getSId() {
                return sId;
            }

            public String getTopicId() {
                return topicId;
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

            public String getLocation() {
                return location;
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

            public int getIsLike() {
                return isLike;
            }

            public void setIsLike(int isLike) {
                this.isLike = isLike;
            }

            public int getIsCollect() {
                return isCollect;
            }

            public void setIsCollect(int isCollect) {
                this.isCollect = isCollect;
            }

            public String getFromTitle() {
                return fromTitle;
            }

            public int getFromType() {
                return fromType;
            }

            public String getFormId() {
                return formId;
            }

            public List<ImgListBean> getImgList() {
                return imgList;
            }

            /**
             * Each image pairs its URL with an optional note string, which is null when not
             * filled.
             */
            public static class ImgListBean {
                private String imgUrl;
                private String imgNote;

                public String getImgUrl() {
                    return imgUrl;
                }

                public String getImgNote() {
                    return imgNote;
                }
            }
        }
    }
}
