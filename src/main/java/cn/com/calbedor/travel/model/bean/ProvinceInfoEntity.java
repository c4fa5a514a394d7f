/*
 * Holds one response describing a province: result carries a province info object and a list of
 * function entries, each with an image, a title and an int code. No setters exist, so every field
 * is read-only to callers, and getters return stored references.
 */
package cn.com.calbedor.travel.model.bean;

import java.util.List;

/**
 * 省份信息及功能入口接口返回的数据
 */
public class ProvinceInfoEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<FunctionListBean> functionList;
        private ProvinceInfoBean provinceInfo;

        public List<FunctionListBean> getFunctionList() {
            return functionList;
        }

        public ProvinceInfoBean getProvinceInfo() {
            return provinceInfo;
        }

        public static class FunctionListBean {
            private String imgUrl;
            private String title;
            /**
             * A raw int that this class maps to nothing; an unset code reads as 0, the same as a
             * real code of 0.
             */
            private int code;

            public String getImgUrl() {
                return imgUrl;
            }

            public String getTitle() {
                return title;
            }

            public int getCode() {
                return code;
            }
        }

        public static class ProvinceInfoBean {
            private String provinceName;
            private String enName;
            private String imgUrl;

            public String getProvinceName() {
                return provinceName;
            }

            public String getEnName() {
                return enName;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
