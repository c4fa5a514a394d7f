/*
 * Holds the profile returned after a user info change: it extends SimpleEntity and adds result
 * with avatar, name, gender, signature, registration date, location and birth date. Every field is
 * read-only, and gender is an int that reads 0 when absent.
 */
package cn.com.calbedor.travel.model.bean;

/**
 * 修改用户信息接口返回的数据（修改后的用户资料）
 */
public class ModifyUserInfoEntity extends SimpleEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String avatar;
        private String userName;
        private int gender;
        private String signature;
        private String registDate;
        private String location;
        /**
         * The birth date is split into three Strings, so a caller must join or parse them; none is
         * checked against the others.
         */
        private String birthYear;
        private String birthMonth;
        private String birthDay;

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
    }
}
