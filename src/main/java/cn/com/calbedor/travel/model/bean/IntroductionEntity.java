/*
 * Holds an introduction response as result, whose info list holds title and content pairs in list
 * order. Nothing is copied or validated, so info may be null or empty.
 */
package cn.com.calbedor.travel.model.bean;

import java.util.List;

/**
 * 阅读须知、简介、交通等介绍接口返回的数据
 */
public class IntroductionEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<InfoBean> info;

        public List<InfoBean> getInfo() {
            return info;
        }

        public static class InfoBean {
            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
