/*
 * Holds a city list response: result contains cityList, and each entry pairs a city id with a
 * name, both as strings. Nothing here assigns the fields, so they stay null unless filled from
 * outside, for example by a JSON library.
 */
package cn.com.calbedor.travel.model.bean;

import java.util.List;

/**
 * 省内全部城市接口返回的数据
 */
public class AllCitiesEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<CityListBean> cityList;

        public List<CityListBean> getCityList() {
            return cityList;
        }

        public static class CityListBean {
            private String cityId;
            private String cityName;

            public String getCityId() {
                return cityId;
            }

            public String getCityName() {
                return cityName;
            }
        }
    }
}
