package cn.com.calbedor.travel.model.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * City record made of a Long id, a name, a code and the name of its province.
 */
public class City implements Parcelable {

    private Long id;
    private String cityname;
    private String citycode;
    private String provincename;

    /**
     * Only the fields after id are parceled, as in ThemeType, so a copy rebuilt from a Parcel
     * always has a null id.
     */
    protected City(Parcel in) {
        cityname = in.readString();
        citycode = in.readString();
        provincename = in.readString();
    }

    public City(Long id, String cityname, String citycode, String provincename) {
        this.id = id;
        this.cityname = cityname;
        this.citycode = citycode;
        this.provincename = provincename;
    }

    public City() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor.
        dest.writeString(cityname);
        dest.writeString(citycode);
        dest.writeString(provincename);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
