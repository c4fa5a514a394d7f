package cn.com.calbedor.travel.model.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Province record made of a Long id, a name and the code of its area.
 */
public class Province implements Parcelable {

    private Long id;
    private String provinceName;
    private String areaCode;

    /**
     * Only the fields after id are parceled, as in ThemeType, so a copy rebuilt from a Parcel
     * always has a null id.
     */
    protected Province(Parcel in) {
        provinceName = in.readString();
        areaCode = in.readString();
    }

    public Province(Long id, String provinceName, String areaCode) {
        this.id = id;
        this.provinceName = provinceName;
        this.areaCode = areaCode;
    }

    public Province() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor.
        dest.writeString(provinceName);
        dest.writeString(areaCode);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public static final Creator<Province> CREATOR = new Creator<Province>() {
        @Override
        public Province createFromParcel(Parcel in) {
            return new Province(in);
        }

        @Override
        public Province[] newArray(int size) {
            return new Province[size];
        }
    };
}
