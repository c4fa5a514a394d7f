/*
 * Holds a theme type's id, name and code and parcels it; only themeTypeName and themeTypeCode are
 * written and read, in that order, so an instance rebuilt through CREATOR has a null id.
 */
package cn.com.calbedor.travel.model.db;

import android.os.Parcel;
import android.os.Parcelable;

public class ThemeType implements Parcelable {

    private Long id;
    private String themeTypeName;
    private String themeTypeCode;

    /**
     * Reads the two strings in the order writeToParcel wrote them; id keeps its default of null.
     */
    protected ThemeType(Parcel in) {
        themeTypeName = in.readString();
        themeTypeCode = in.readString();
    }

    /**
     * Sets all three fields, including the id that parceling leaves out.
     */
    public ThemeType(Long id, String themeTypeName, String themeTypeCode) {
        this.id = id;
        this.themeTypeName = themeTypeName;
        this.themeTypeCode = themeTypeCode;
    }

    public ThemeType() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(themeTypeName);
        dest.writeString(themeTypeCode);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getThemeTypeName() {
        return themeTypeName;
    }

    public void setThemeTypeName(String themeTypeName) {
        this.themeTypeName = themeTypeName;
    }

    public String getThemeTypeCode() {
        return themeTypeCode;
    }

    public void setThemeTypeCode(String themeTypeCode) {
        this.themeTypeCode = themeTypeCode;
    }

    /**
     * The platform calls this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<ThemeType> CREATOR = new Creator<ThemeType>() {
        @Override
        public ThemeType createFromParcel(Parcel in) {
            return new ThemeType(in);
        }

        @Override
        public ThemeType[] newArray(int size) {
            return new ThemeType[size];
        }
    };
}
