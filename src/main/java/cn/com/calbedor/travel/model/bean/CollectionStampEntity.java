/*
 * Holds a collected-stamp list response: it extends SimpleEntity and adds result, whose steplList
 * holds one entry per stamp with its text, destination, counters, source fields, images and flags.
 * Only isLike and isCollect have setters, so those two flags can be updated on a loaded entry in
 * place. The other fields have no setter or constructor and keep Java defaults unless filled by
 * reflection, so result, steplList and imgList may be null.
 */
package cn.com.calbedor.travel.model.bean;

import java.util.List;

/**
 * 我的（他人的）收藏中印章收藏列表接口返回的数据
 */
public class CollectionStampEntity extends SimpleEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<SteplListBean> steplList;

        public List<SteplListBean> getSteplList() {
            return steplList;
        }

        public static class SteplListBean {
            private String sId;
            private String title;
            private int isWonderful;
            private String createTime;
            private String content;
            private String destination;
            private int viewCount;
            private int commentCount;
            private int likeCount;
            private int isLike;
            private int isCollect;
            /**
             * fromTitle, fromType and fromId are three separate fields with no link enforced
             * between them; the two ints read as 0 when absent from the data.
             */
            private String fromTitle;
            private int fromType;
            private int fromId;
            private List<ImgListBean> imgList;

            public String getSId() {
                return sId;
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

            public String getDestination() {
                return destination;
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

            /**
             * Sets only the flag; no collection counter exists here to go with it, and setIsLike
             * likewise leaves likeCount at its loaded value.
             */
            public void setIsCollect(int isCollect) {
                this.isCollect = isCollect;
            }

            public String getFromTitle() {
                return fromTitle;
            }

            public int getFromType() {
                return fromType;
            }

            public int getFromId() {
                return fromId;
            }

            public List<ImgListBean> getImgList() {
                return imgList;
            }

            public static class ImgListBean {
                private String imgUrl;

                public String getImgUrl() {
                    return imgUrl;
                }
            }
        }
    }
}
