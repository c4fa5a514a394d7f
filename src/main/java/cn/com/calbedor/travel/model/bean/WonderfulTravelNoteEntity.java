/*
 * Holds the parsed response for the featured travel note list. Each item carries a numeric id,
 * image address, title, creation time text and view count, but no wonderful flag like the general
 * list items.
 */
package cn.com.calbedor.travel.model.bean;

import java.util.List;

/**
 * 首页精彩游记列表接口返回的数据
 */
public class WonderfulTravelNoteEntity extends SimpleEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * This list has no initializer, so it is null until it is filled from outside this class.
         */
        private List<WonderfulListBean> wonderfulList;

        public List<WonderfulListBean> getWonderfulList() {
            return wonderfulList;
        }

        public static class WonderfulListBean {
            private int tId;
            private String imgUrl;
            private String title;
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

            public String getCreateTime() {
                return createTime;
            }

            public int getViewCount() {
                return viewCount;
            }
        }
    }
}
