/*
 * Models the search result response: besides the inherited return code and message, ResultBean
 * holds three separate lists for destinations, stamps (StepListBean) and travel notes, each using
 * its own nested bean type. Each list stays null if never set, so a caller must handle null as
 * well as empty. StepListBean's like and collect flags are the only fields with setters, which
 * lets callers change them in memory after parsing.
 */
package cn.com.calbedor.travel.model.bean;

import java.util.List;

/**
 * 搜索结果接口返回的数据：目的地、印章和游记
 */
public class SearchResultEntity extends SimpleEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<DestinationtListBean> destinationtList;
        private List<StepListBean> stepList;
        private List<TravelListBean> travelList;

        public List<DestinationtListBean> getDestinationtList() {
            return destinationtList;
        }

        public List<StepListBean> getStepList() {
            return stepList;
        }

        public List<TravelListBean> getTravelList() {
            return travelList;
        }

        public static class DestinationtListBean {
            private String destinationtId;
            private String destinationtName;
            private String destinationtPath;
            /**
             * Type is an int code whose meanings are not defined in this class.
             */
            private int destinationtType;
            private String imgUrl;

            public String getDestinationtId() {
                return destinationtId;
            }

            public String getDestinationtName() {
                return destinationtName;
            }

            public String getDestinationtPath() {
                return destinationtPath;
            }

            public int getDestinationtType() {
                return destinationtType;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }

        /**
         * Carries the same fields as StampListEntity's TravelListBean but is a distinct nested
         * type, so instances of one cannot be used where the other is expected.
         */
        public static class StepListBean {
            private String sId;
            private String title;
            private int isWonderful;
            private int viewCount;
            private int commentCount;
            private int likeCount;
            private String createTime;
            private String content;
            private List<ImgListBean> imgList;
            private String location;
            /**
             * These int flags read 0 when never set, and unlike the counts they can be changed
             * through setters.
             */
            private int isCollect;
            private int isLike;

            public String getSId() {
                return sId;
            }

            public String getTitle() {
                return title;
            }

            public int getIsWonderful() {
                return isWonderful;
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

            public String getCreateTime() {
                return createTime;
            }

            public String getContent() {
                return content;
            }

            public List<ImgListBean> getImgList() {
                return imgList;
            }

            public String getLocation() {
                return location;
            }

            public int getIsCollect() {
                return isCollect;
            }

            /**
             * Updates only the flag held here.
             */
            public void setIsCollect(int isCollect) {
                this.isCollect = isCollect;
            }

            public int getIsLike() {
                return isLike;
            }

            /**
             * Setting the like flag does not touch likeCount, so any count shown beside it has to
             * be updated separately.
             */
            public void setIsLike(int isLike) {
                this.isLike = isLike;
            }

            /**
             * Holds one image URL; it is a nested type separate from the other ImgListBean classes
             * of the same shape.
             */
            public static class ImgListBean {
                private String imgUrl;

                public String getImgUrl() {
                    return imgUrl;
                }
            }
        }

        /**
         * A slimmer note entry than RecommendEntity's: it has a single imgUrl instead of an image
         * list, no author, and tId as a String.
         */
        public static class TravelListBean {
            private String tId;
            private String title;
            private String imgUrl;
            private int isWonderful;
            private String createTime;
            /**
             * viewCount is the only count here; comment and like counts are not part of this
             * entry.
             */
            private int viewCount;

            public String getTId() {
                return tId;
            }

            public String getTitle() {
                return title;
            }

            public String getImgUrl() {
                return imgUrl;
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
        }
    }
}
