/*
 * Holds a picture list response on top of SimpleEntity: result contains picList, and each entry is
 * an image URL with a note. Fields are read only through getters and stay null unless filled from
 * outside.
 */
package cn.com.calbedor.travel.model.bean;

import java.util.List;

/**
 * 全部图片接口返回的数据
 */
public class AllPictureEntity extends SimpleEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<PicListBean> picList;

        public List<PicListBean> getPicList() {
            return picList;
        }

        public static class PicListBean {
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
