/*
 * Wraps the image list response: the inherited return code and message plus ResultBean, whose
 * getter returns the stored list of ImgListEntity items, or null if none was set.
 */
package cn.com.calbedor.travel.model.bean;

import java.util.List;

/**
 * 印迹（话题）全部图片接口返回的数据
 */
public class StampImgEntity extends SimpleEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ImgListEntity> imgList;

        public List<ImgListEntity> getImgList() {
            return imgList;
        }
    }
}
