/*
 * Holds a city detail response in three nested levels: result, then cityInfo, then the city's
 * fields, each reached only through getters. No class here has a setter or constructor, so every
 * field keeps its Java default (null or 0) unless filled by reflection. A caller must therefore
 * null-check result and cityInfo before reading.
 */
package cn.com.calbedor.travel.model.bean;

/**
 * 城市详情接口返回的数据
 */
public class CityDetailEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private CityInfoBean cityInfo;

        public CityInfoBean getCityInfo() {
            return cityInfo;
        }

        /**
         * imagesCount, isHadGone and isWantGo are plain ints, so a value absent from the data
         * reads as 0 rather than null.
         */
        public static class CityInfoBean {
            private String imgUrl;
            private String czhName;
            private String enName;
            private String weather;
            private String temperature;
            private int imagesCount;
            private int isHadGone;
            private int isWantGo;

            public String getImgUrl() {
                return imgUrl;
            }

            public String getCzhName() {
                return czhName;
            }

            public String getEnName() {
                return enName;
            }

            public String getWeather() {
                return weather;
            }

            public String getTemperature() {
                return temperature;
            }

            public int getImagesCount() {
                return imagesCount;
            }

            public int getIsHadGone() {
                return isHadGone;
            }

            public int getIsWantGo() {
                return isWantGo;
            }
        }
    }
}
