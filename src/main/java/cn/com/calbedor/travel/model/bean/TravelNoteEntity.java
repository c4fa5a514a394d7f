/*
 * Models the list of stamps that make up one travel note: ResultBean's travelList holds one
 * TravelListBean per stamp, with its text, times, place, cost range and counts, the viewer's like
 * and collect flags, images with descriptions, and tags. It does not extend SimpleEntity. The two
 * flags are the only fields with setters, and everything else is read-only after parsing.
 */
package cn.com.calbedor.travel.model.bean;

import java.util.List;

/**
 * 游记的分步印迹列表接口返回的数据
 */
public class TravelNoteEntity {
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
            private String sId;
            private String title;
            private int isWonderful;
            private String content;
            /**
             * createTime and travelTime are separate strings; nothing here relates or parses them.
             */
            private String createTime;
            private String travelTime;
            /**
             * location, city and lllocation are kept as three independent strings with no parsing
             * here.
             */
            private String location;
            private String city;
            private String lllocation;
            /**
             * The cost bounds stay Strings, so any numeric comparison needs a parse, and either
             * can be null when unset.
             */
            private String startCost;
            private String endCost;
            private int viewCount;
            private int commentCount;
            private int likeCount;
            private int isLike;
            private int isCollect;
            private List<ImgListBean> imgList;
            private List<TagListBean> tagList;

            public String getSId() {
                return sId;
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

            public String getTravelTime() {
                return travelTime;
            }

            public String getLocation() {
                return location;
            }

            public String getCity() {
                return city;
            }

            public String getLllocation() {
                return lllocation;
            }

            public String getStartCost() {
                return startCost;
            }

            public String getEndCost() {
                return endCost;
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

            /**
             * Leaves likeCount as parsed, so a caller that flips the like must update any shown
             * count itself.
             */
            public void setIsLike(int isLike) {
                this.isLike = isLike;
            }

            public int getIsCollect() {
                return isCollect;
            }

            /**
             * Changes only the flag; this bean has no collect count.
             */
            public void setIsCollect(int isCollect) {
                this.isCollect = isCollect;
            }

            public List<ImgListBean> getImgList() {
                return imgList;
            }

            public List<TagListBean> getTagList() {
                return tagList;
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

            /**
             * Holds the same code and text pair as TagEntity but is not Parcelable and has no
             * setters, so a TagEntity has to be built from it by hand before it can be passed in a
             * Parcel.
             */
            public static class TagListBean {
                private String code;
                private String text;

                public String getCode() {
                    return code;
                }

                public String getText() {
                    return text;
                }
            }
        }
    }
}
