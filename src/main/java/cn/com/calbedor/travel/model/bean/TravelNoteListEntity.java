/*
 * Holds the parsed response for a travel note list. The result wraps a list of items, and each
 * item carries a numeric id, image address, title, creation time text, view count and a wonderful
 * flag kept as an int. The class has only getters, so nothing in it assigns the fields.
 */
package cn.com.calbedor.travel.model.bean;

import java.util.List;

/**
 * 精彩/最新游记列表接口返回的数据
 */
public class TravelNoteListEntity extends SimpleEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * This field has no initializer, so it is null until something outside this class fills
         * it, and callers should check it before iterating.
         */
        private List<TravelListBean> travelList;

        public List<TravelListBean> getTravelList() {
            return travelList;
        }

        public static class TravelListBean {
            private int tId;
            private String imgUrl;
            private String title;
            private int isWonderful;
            private String createTime;
            private int viewCount;

            public int getTId() {
                return tId;
            }

            public String getImgUrl() {
                return imgUrl;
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

            public int getViewCount() {
                return viewCount;
            }
        }
    }
}
