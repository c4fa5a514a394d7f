/*
 * Models the stamp list response: ResultBean holds one TravelListBean per stamp with its text,
 * counts, location, images and the viewer's collect and like flags. It does not extend
 * SimpleEntity, so no return code is available here. The two flags are the only fields with
 * setters, and everything else is read-only after parsing.
 */
package cn.com.calbedor.travel.model.bean;

import java.util.List;

/**
 * 印章列表接口返回的数据
 */
public class StampListEntity {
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
             * sId is a String id, whereas RecommendEntity's note id is an int.
             */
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
             * Changes only the flag; this bean has no collect count.
             */
            public void setIsCollect(int isCollect) {
                this.isCollect = isCollect;
            }

            public int getIsLike() {
                return isLike;
            }

            /**
             * Leaves likeCount untouched, so a caller that flips the like must update any shown
             * count itself.
             */
            public void setIsLike(int isLike) {
                this.isLike = isLike;
            }

            /**
             * A single-URL image bean, separate in type from the ImgListBean classes of other
             * beans.
             */
            public static class ImgListBean {
                private String imgUrl;

                public String getImgUrl() {
                    return imgUrl;
                }
            }
        }
    }
}
