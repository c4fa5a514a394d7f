/*
 * Groups a trip's identifying strings (uId, token, uuid, tId, sId) with a nested CoverInfoEntity
 * and StampInfoEntity so the whole trip can be passed as one Parcelable. writeToParcel writes the
 * five strings first and the two nested objects last, and the Parcel constructor reads them back
 * in exactly that order. The nested objects are stored with writeParcelable, so each carries its
 * class name and is rebuilt through its own CREATOR.
 */
package cn.com.calbedor.travel.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TripEntity implements Parcelable{

    private String uId;
    private String token;
    private String uuid;
    private String tId;
    private String sId;
    private CoverInfoEntity coverInfo;
    private StampInfoEntity stampInfo;

    public String gettId() {
        return tId;
    }

    public void settId(String tId) {
        this.tId = tId;
    }

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public CoverInfoEntity getCoverInfo() {
        return coverInfo;
    }

    public void setCoverInfo(CoverInfoEntity coverInfo) {
        this.coverInfo = coverInfo;
    }

    public StampInfoEntity getStampInfo() {
        return stampInfo;
    }

    public void setStampInfo(StampInfoEntity stampInfo) {
        this.stampInfo = stampInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uId);
        dest.writeString(this.token);
        dest.writeString(this.uuid);
        dest.writeString(this.tId);
        dest.writeString(this.sId);
        // writeParcelable writes the object's class name and then its own writeToParcel output; a
        // null field is written as a null name and reads back as null.
        dest.writeParcelable(this.coverInfo, flags);
        dest.writeParcelable(this.stampInfo, flags);
    }

    public TripEntity() {
    }

    protected TripEntity(Parcel in) {
        this.uId = in.readString();
        this.token = in.readString();
        this.uuid = in.readString();
        this.tId = in.readString();
        this.sId = in.readString();
        // The class loader lets readParcelable resolve the recorded class name to CoverInfoEntity
        // and find its CREATOR.
        this.coverInfo = in.readParcelable(CoverInfoEntity.class.getClassLoader());
        this.stampInfo = in.readParcelable(StampInfoEntity.class.getClassLoader());
    }

    public static final Creator<TripEntity> CREATOR = new Creator<TripEntity>() {
        @Override
        public TripEntity createFromParcel(Parcel source) {
            return new TripEntity(source);
        }

        @Override
        public TripEntity[] newArray(int size) {
            return new TripEntity[size];
        }
    };

    /**
     * Nested entities print through their own toString, so the output includes every field of the
     * cover and the stamp.
     */
    @Override
    public String toString() {
        return "TripEntity{" +
                "uId='" + uId + '\'' +
                ", token='" + token + '\'' +
                ", uuid='" + uuid + '\'' +
                ", tId='" + tId + '\'' +
                ", sId='" + sId + '\'' +
                ", coverInfo=" + coverInfo +
                ", stampInfo=" + stampInfo +
                '}';
    }
}
