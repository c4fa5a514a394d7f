/*
 * Holds the circle home response on top of SimpleEntity: result carries the list of circles and a
 * list of recommended topics. Each circle has an id, a name, an image and a join flag held as a
 * String, which a setter lets the page change locally. Each recommendation has an image, a title,
 * a tag, a view count and a topic id. Either list stays null unless filled from outside.
 */
package cn.com.calbedor.travel.model.bean;

import java.util.List;

/**
 * 圈子首页信息（圈子列表和推荐话题）接口返回的数据
 */
public class CircleInfoEntity extends SimpleEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<CirclesBean> circles;
        private List<RecommendBean> recommend;

        public List<CirclesBean> getCircles() {
            return circles;
        }

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public static class CirclesBean {
            private String circleId;
            private String name;
            private String imgUrl;
            /**
             * A String here, while CircleDetailInfoEntity keeps isJoin as an int, so values from
             * the two responses need converting before they are compared.
             */
            private String isJoin;

            public String getCircleId() {
                return circleId;
            }

            public String getName() {
                return name;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getIsJoin() {
                return isJoin;
            }

            public void setIsJoin(String isJoin) {
                this.isJoin = isJoin;
            }
        }

        /**
         * Has the same fields as the RecommendBean in CircleDetailInfoEntity but is a distinct
         * type.
         */
        public static class RecommendBean {
            private String imgUrl;
            private String title;
            private String tag;
            private int viewCount;
            private String topicId;

            public String getImgUrl() {
                return imgUrl;
            }

            public String getTitle() {
                return title;
            }

            public String getTag() {
                return tag;
            }

            public int getViewCount() {
                return viewCount;
            }

            public String getTopicId() {
                return topicId;
            }
        }
    }
}
