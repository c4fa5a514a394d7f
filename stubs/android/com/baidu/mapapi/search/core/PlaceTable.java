// Part of the stand-in for the Baidu map search SDK, which no registry serves: the small table of
// well-known places over which the stand-in GeoCoder and SuggestionSearch do their lookups. City
// names are written without the "市" suffix, like the stand-in LocationClient's city.
package com.baidu.mapapi.search.core;

public final class PlaceTable {
    public static final class Place {
        public final String name, city, district, province;
        public final double lat, lng;

        Place(String name, String city, String district, String province, double lat, double lng) {
            this.name = name;
            this.city = city;
            this.district = district;
            this.province = province;
            this.lat = lat;
            this.lng = lng;
        }

        /** Province (left out where it equals the city), city, district and name. */
        public String address() {
            return (province.equals(city) ? "" : province) + city + district + name;
        }
    }

    public static final Place[] PLACES = {
            new Place("天安门", "北京", "东城区", "北京", 39.9087, 116.3975),
            new Place("故宫博物院", "北京", "东城区", "北京", 39.9163, 116.3972),
            new Place("颐和园", "北京", "海淀区", "北京", 39.9999, 116.2755),
            new Place("八达岭长城", "北京", "延庆区", "北京", 40.3599, 116.0200),
            new Place("外滩", "上海", "黄浦区", "上海", 31.2400, 121.4900),
            new Place("东方明珠", "上海", "浦东新区", "上海", 31.2397, 121.4998),
            new Place("豫园", "上海", "黄浦区", "上海", 31.2272, 121.4921),
            new Place("西湖", "杭州", "西湖区", "浙江", 30.2425, 120.1500),
            new Place("灵隐寺", "杭州", "西湖区", "浙江", 30.2408, 120.1010),
            new Place("拙政园", "苏州", "姑苏区", "江苏", 31.3240, 120.6290),
            new Place("中山陵", "南京", "玄武区", "江苏", 32.0645, 118.8480),
            new Place("夫子庙", "南京", "秦淮区", "江苏", 32.0207, 118.7880),
            new Place("秦始皇兵马俑", "西安", "临潼区", "陕西", 34.3853, 109.2785),
            new Place("大雁塔", "西安", "雁塔区", "陕西", 34.2197, 108.9640),
            new Place("宽窄巷子", "成都", "青羊区", "四川", 30.6697, 104.0560),
            new Place("成都大熊猫繁育研究基地", "成都", "成华区", "四川", 30.7330, 104.1460),
            new Place("洪崖洞", "重庆", "渝中区", "重庆", 29.5630, 106.5790),
            new Place("黄鹤楼", "武汉", "武昌区", "湖北", 30.5440, 114.3020),
            new Place("广州塔", "广州", "海珠区", "广东", 23.1065, 113.3245),
            new Place("世界之窗", "深圳", "南山区", "广东", 22.5360, 113.9730),
            new Place("鼓浪屿", "厦门", "思明区", "福建", 24.4470, 118.0670),
            new Place("象鼻山", "桂林", "象山区", "广西", 25.2670, 110.2950),
            new Place("丽江古城", "丽江", "古城区", "云南", 26.8720, 100.2350),
            new Place("布达拉宫", "拉萨", "城关区", "西藏", 29.6578, 91.1170),
            new Place("天涯海角", "三亚", "天涯区", "海南", 18.2940, 109.3500),
            new Place("张家界国家森林公园", "张家界", "武陵源区", "湖南", 29.3300, 110.4300),
            new Place("黄山风景区", "黄山", "黄山区", "安徽", 30.1320, 118.1670),
            new Place("泰山", "泰安", "泰山区", "山东", 36.2560, 117.1010),
            new Place("栈桥", "青岛", "市南区", "山东", 36.0600, 120.3200),
            new Place("中央大街", "哈尔滨", "道里区", "黑龙江", 45.7730, 126.6170),
    };

    private PlaceTable() {
    }

    /** The place nearest to the point by squared difference of degrees. */
    public static Place nearest(double lat, double lng) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place place : PLACES) {
            double d = (place.lat - lat) * (place.lat - lat) + (place.lng - lng) * (place.lng - lng);
            if (d < bestDistance) {
                bestDistance = d;
                best = place;
            }
        }
        return best;
    }
}
