/*
 * Holds the result of an image upload: the stored image address plus its width and height, all
 * kept as strings, so callers must parse the sizes before using them as numbers.
 */
package cn.com.calbedor.travel.model.bean;

/**
 * 上传图片接口返回的数据：图片地址和宽高
 */
public class UpImageEntity extends SimpleEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String imgUrl;
        private String width;
        private String height;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }
    }
}
