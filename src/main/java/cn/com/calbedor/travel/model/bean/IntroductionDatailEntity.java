/*
 * Holds one details String under result; result and details stay null until filled, so check both.
 */
package cn.com.calbedor.travel.model.bean;

/**
 * 产品介绍详情接口返回的数据
 */
public class IntroductionDatailEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String details;

        public String getDetails() {
            return details;
        }
    }
}
