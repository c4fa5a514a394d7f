/*
 * Holds a route response on top of SimpleEntity: result lists days, and each day carries a label
 * and its ordered locations. Each location pairs an id with a place name. All values are strings
 * and stay null unless filled from outside, so any list may be null.
 */
package cn.com.calbedor.travel.model.bean;

import java.util.List;

/**
 * 游记全部路线接口返回的数据：按天分组的地点
 */
public class AllWayEntity extends SimpleEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<DaysBean> days;

        public List<DaysBean> getDays() {
            return days;
        }

        public static class DaysBean {
            private String day;
            private List<LocationsBean> locations;

            public String getDay() {
                return day;
            }

            public List<LocationsBean> getLocations() {
                return locations;
            }

            public static class LocationsBean {
                /**
                 * The getter is named getSId, with a capital S, for this field.
                 */
                private String sId;
                private String location;

                public String getSId() {
                    return sId;
                }

                public String getLocation() {
                    return location;
                }
            }
        }
    }
}
