/*
 * Holds one response for the user's own profile page: result carries a user object plus eight int
 * counts. No field has a setter, so values are filled only reflectively and the bean is read-only
 * to callers.
 */
package cn.com.calbedor.travel.model.bean;

/**
 * 个人中心首页接口返回的数据（用户资料和各项数量）
 */
public class PersonalCenterEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private UserBean user;
        /**
         * unRead and noticeNum are separate fields; nothing here derives one from the other.
         */
        private int unRead;
        private int noticeNum;
        private int travelNum;
        private int cycleNum;
        private int footprintNum;
        private int collectNum;
        private int commentNum;
        private int focusNum;

        public UserBean getUser() {
            return user;
        }

        public int getUnRead() {
            return unRead;
        }

        public int getNoticeNum() {
            return noticeNum;
        }

        public int getTravelNum() {
            return travelNum;
        }

        public int getCycleNum() {
            return cycleNum;
        }

        public int getFootprintNum() {
            return footprintNum;
        }

        public int getCollectNum() {
            return collectNum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public int getFocusNum() {
            return focusNum;
        }

        public static class UserBean {
            private String avatar;
            private String userName;
            /**
             * A raw int with no mapping in this class; it reads 0 when unset.
             */
            private int gender;
            private String signature;
            private String registDate;
            private String location;
            /**
             * Birth year, month and day are three Strings rather than one date, so any date built
             * from them needs parsing, and an unset part reads as null.
             */
            private String birthYear;
            private String birthMonth;
            private String birthDay;
            /**
             * fansCount and likeCount sit on the user, while all the other counts sit on
             * ResultBean.
             */
            private int fansCount;
            private int likeCount;

            public String getAvatar() {
                return avatar;
            }

            public String getUserName() {
                return userName;
            }

            public int getGender() {
                return gender;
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

            public String getBirthYear() {
                return birthYear;
            }

            public String getBirthMonth() {
                return birthMonth;
            }

            public String getBirthDay() {
                return birthDay;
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
