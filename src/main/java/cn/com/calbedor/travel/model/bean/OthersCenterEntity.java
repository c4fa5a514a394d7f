/*
 * Holds one response for another user's profile page: result carries a user object and four int
 * counts. No field has a setter, so values are filled only reflectively and the bean is read-only
 * to callers.
 */
package cn.com.calbedor.travel.model.bean;

/**
 * 他人中心首页接口返回的数据（用户资料和各项数量）
 */
public class OthersCenterEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private UserBean user;
        /**
         * Counts read 0 when the source omits them, so a zero cannot be told apart from a missing
         * field.
         */
        private int travelNum;
        private int topicNum;
        private int footprintNum;
        private int collectNum;

        public UserBean getUser() {
            return user;
        }

        public int getTravelNum() {
            return travelNum;
        }

        public int getTopicNum() {
            return topicNum;
        }

        public int getFootprintNum() {
            return footprintNum;
        }

        public int getCollectNum() {
            return collectNum;
        }

        public static class UserBean {
            private int uId;
            private String avatar;
            private String userName;
            private String signature;
            /**
             * Kept as a String, so no parsing or format check happens in this class.
             */
            private String registDate;
            private String location;
            /**
             * An int flag with no setter, so a changed follow state cannot be written back onto
             * this bean.
             */
            private int isFollow;
            private int fansCount;
            private int likeCount;

            public int getUId() {
                return uId;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getUserName() {
                return userName;
            }

            public String getSignature() {
                return signature;
            }

            public String getRegistDate() {
                return registDate;
            }

            public String getLocation() {
                return location;
            }

            public int getIsFollow() {
                return isFollow;
            }

            public int getFansCount() {
                return fansCount;
            }

            public int getLikeCount() {
                return likeCount;
            }
        }
    }
}
