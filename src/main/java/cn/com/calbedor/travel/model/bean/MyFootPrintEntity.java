/*
 * Holds one footprint list response: result wraps a list of step records plus a total count, and
 * getters return stored values without copying. No field has a setter, so values are filled only
 * reflectively and the bean is read-only to callers.
 */
package cn.com.calbedor.travel.model.bean;

import java.util.List;

/**
 * 我的（他人的）足迹列表接口返回的数据
 */
public class MyFootPrintEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<StepListBean> stepList;
        /**
         * Read separately from stepList; nothing here ties it to stepList.size().
         */
        private int totcalCount;

        public List<StepListBean> getStepList() {
            return stepList;
        }

        public int getTotcalCount() {
            return totcalCount;
        }

        public static class StepListBean {
            private String objId;
            private int objType;
            private String name;
            private String path;
            private String imgUrl;

            public String getObjId() {
                return objId;
            }

            public int getObjType() {
                return objType;
            }

            public String getName() {
                return name;
            }

            public String getPath() {
                return path;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
