/*
 * Holds the signed-in user's profile: login token, ids, contact and profile text, a birth date as
 * three strings, and three counters. It implements Parcelable so a User can travel in Intents and
 * Bundles. writeToParcel and CREATOR.createFromParcel walk the sixteen fields in one fixed order
 * and must stay in step. TravelDBHelper stores it as the single user row, and its updateUser reads
 * a zero counter, or an empty token, mobile number or register date, as no new value.
 */
package cn.com.calbedor.travel.model.db;

import android.os.Parcel;
import android.os.Parcelable;

public class User implements Parcelable {

    /**
     * The key that TravelDBHelper.updateUser matches against UserDao.Properties.Id to find the
     * stored row.
     */
    private long id;

    /**
     * 认证的成功token
     */
    private String token;

    /**
     * 用户编号
     */
    private int uId;

    /**
     * 手机号码
     */
    private String mobileNum;

    /**
     * 用户昵称
     */
    private String userName;

    /**
     * 头像url
     */
    private String avatar;

    /**
     * 性别
     */
    private int gender;

    /**
     * 所在地
     */
    private String location;

    /**
     * 年份
     */
    private String birthYear;

    /**
     * 月份
     */
    private String birthMonth;

    /**
     * 日
     */
    private String birthDay;

    /**
     * 注册日期
     */
    private String registDate;

    /**
     * 个人说明
     */
    private String signature;

    /**
     * 旅行次数
     */
    private int travelCount;

    /**
     * 被关注数
     */
    private int fansCount;
    /**
     * 被喜欢数
     */
    private int likeCount;

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order and types here are the parcel format. createFromParcel reads them back in
     * exactly this sequence, so a new field must be added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);

        // writeString accepts null and readString gives it back as null, so unset text fields
        // survive the round trip.
        dest.writeString(token);
        dest.writeInt(uId);
        dest.writeString(mobileNum);
        dest.writeString(userName);
        dest.writeString(avatar);
        dest.writeInt(gender);
        dest.writeString(location);

        dest.writeString(birthYear);
        dest.writeString(birthMonth);
        dest.writeString(birthDay);

        dest.writeString(registDate);
        dest.writeString(signature);
        dest.writeInt(travelCount);
        dest.writeInt(fansCount);
        dest.writeInt(likeCount);
    }

    public long getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public int getuId() {
        return uId;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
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

    public String getRegistDate() {
        return registDate;
    }
    public String getSignature() {
        return signature;
    }

    public int getTravelCount() {
        return travelCount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }


    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setBirthYear(String birthYear) {
        this.birthYear = birthYear;
    }

    public void setBirthMonth(String birthMonth) {
        this.birthMonth = birthMonth;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setRegistDate(String registDate) {
        this.registDate = registDate;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTravelCount(int travelCount) {
        this.travelCount = travelCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * A second accessor pair for uId; it reads and writes the same field as getuId and setuId.
     */
    public int getUId() {
        return uId;
    }

    public void setUId(int uId) {
        this.uId = uId;
    }

    /**
     * No-argument constructor used by createFromParcel, which then fills the fields directly.
     */
    public User() {
    }

    /**
     * Takes all sixteen fields in the same order that writeToParcel writes them.
     */
    public User(long id, String token, int uId, String mobileNum, String userName, String avatar, int gender, String location, String birthYear, String birthMonth, String birthDay, String registDate, String signature, int travelCount, int fansCount, int likeCount) {
        this.id = id;
        this.token = token;
        this.uId = uId;
        this.mobileNum = mobileNum;
        this.userName = userName;
        this.avatar = avatar;
        this.gender = gender;
        this.location = location;
        this.birthYear = birthYear;
        this.birthMonth = birthMonth;
        this.birthDay = birthDay;
        this.registDate = registDate;
        this.signature = signature;
        this.travelCount = travelCount;
        this.fansCount = fansCount;
        this.likeCount = likeCount;
    }


    /**
     * Parcelable needs this public static field named CREATOR to rebuild a User from a Parcel.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {

        @Override
        public User createFromParcel(Parcel source) {

            // The reads must mirror writeToParcel. Two swapped adjacent strings would silently
            // land in each other's fields, and a mismatched type shifts every later read.
            User user = new User();
            user.id = source.readLong();
            user.token = source.readString();
            user.uId = source.readInt();
            user.mobileNum = source.readString();
            user.userName = source.readString();
            user.avatar = source.readString();
            user.gender = source.readInt();
            user.location = source.readString();

            user.birthYear = source.readString();
            user.birthMonth = source.readString();
            user.birthDay = source.readString();

            user.registDate = source.readString();
            user.signature = source.readString();
            user.travelCount = source.readInt();
            user.fansCount = source.readInt();
            user.likeCount = source.readInt();
            return user;
        }

        @Override
        public User[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new User[size];
        }
    };
}
