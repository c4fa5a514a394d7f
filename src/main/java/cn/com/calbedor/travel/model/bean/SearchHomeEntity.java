/*
 * Holds the search home page data: ResultBean carries two independent lists, one of hot city names
 * and one of hot themes, each theme with an id and a name. It does not extend SimpleEntity, and
 * every field is read-only.
 */
package cn.com.calbedor.travel.model.bean;

import java.util.List;

/**
 * 搜索首页热门城市和热门主题接口返回的数据
 */
public class SearchHomeEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<HotCitiesBean> hotCities;
        private List<HotThemesBean> hotThemes;

        public List<HotCitiesBean> getHotCities() {
            return hotCities;
        }

        public List<HotThemesBean> getHotThemes() {
            return hotThemes;
        }

        public static class HotCitiesBean {
            private String cityName;

            public String getCityName() {
                return cityName;
            }
        }

        public static class HotThemesBean {
            /**
             * The theme id is a String, not a number.
             */
            private String themeId;
            private String themeName;

            public String getThemeId() {
                return themeId;
            }

            public String getThemeName() {
                return themeName;
            }
        }
    }
}
