/*
 * Holds one circle's detail on top of SimpleEntity: name, image, member and topic counts, summary,
 * a join flag, and a list of recommended topics. Only isJoin has a setter, so a page can update
 * the join state locally after joining or leaving. Ints read 0 and other fields null until filled
 * from outside.
 */
package cn.com.calbedor.travel.model.bean;

import java.util.List;

/**
 * 圈子详情信息接口返回的数据
 */
public class CircleDetailInfoEntity extends SimpleEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String name;
        private String imgUrl;
        private int usersCount;
        private int topicCount;
        private String summary;
        /**
         * Held as an int here, whereas CircleInfoEntity.CirclesBean stores isJoin as a String, so
         * comparisons must match each type.
         */
        private int isJoin;
        private List<RecommendBean> recommend;

        public String getName() {
            return name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getUsersCount() {
            return usersCount;
        }

        public int getTopicCount() {
            return topicCount;
        }

        public String getSummary() {
            return summary;
        }

        public int getIsJoin() {
            return isJoin;
        }

        public void setIsJoin(int isJoin) {
            this.isJoin = isJoin;
        }

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        /**
         * A separate type from CircleInfoEntity.ResultBean.RecommendBean even though both have the
         * same fields, so instances of one cannot be passed where the other is expected.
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
