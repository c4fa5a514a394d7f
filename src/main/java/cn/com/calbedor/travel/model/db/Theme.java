package cn.com.calbedor.travel.model.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Theme record made of a Long id, a name, a code and the name of its theme type.
 */
public class Theme implements Parcelable {

    private Long id;
    private String themeName;
    private String themeCode;
    private String themeTypeName;

    /**
     * Only the fields after id are parceled, as in ThemeType, so a copy rebuilt from a Parcel
     * always has a null id.
     */
    protected Theme(Parcel in) {
        themeName = in.readString();
        themeCode = in.readString();
        themeTypeName = in.readString();
    }

    public Theme(Long id, String themeName, String themeCode, String themeTypeName) {
        this.id = id;
        this.themeName = themeName;
        this.themeCode = themeCode;
        this.themeTypeName = themeTypeName;
    }

    public Theme() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor.
        dest.writeString(themeName);
        dest.writeString(themeCode);
        dest.writeString(themeTypeName);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getThemeCode() {
        return themeCode;
    }

    public void setThemeCode(String themeCode) {
        this.themeCode = themeCode;
    }

    public String getThemeTypeName() {
        return themeTypeName;
    }

    public void setThemeTypeName(String themeTypeName) {
        this.themeTypeName = themeTypeName;
    }

    public static final Creator<Theme> CREATOR = new Creator<Theme>() {
        @Override
        public Theme createFromParcel(Parcel in) {
            return new Theme(in);
        }

        @Override
        public Theme[] newArray(int size) {
            return new Theme[size];
        }
    };
}
