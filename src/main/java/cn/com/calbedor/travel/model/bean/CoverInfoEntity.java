/*
 * Carries three strings describing a cover (an image URL, a title and a starting value) and lets
 * them cross Android component boundaries as a Parcelable. writeToParcel writes imgUrl, coverTitle
 * and starting in that order, and the Parcel constructor reads them back in the same order, so any
 * field that is added or moved must change in both places. CREATOR is what the platform calls to
 * rebuild one instance or an array from a Parcel.
 */
package cn.com.calbedor.travel.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CoverInfoEntity implements Parcelable{
    private String imgUrl;
    private String coverTitle;
    private String starting;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCoverTitle() {
        return coverTitle;
    }

    public void setCoverTitle(String coverTitle) {
        this.coverTitle = coverTitle;
    }

    public String getStarting() {
        return starting;
    }

    public void setStarting(String starting) {
        this.starting = starting;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgUrl);
        dest.writeString(this.coverTitle);
        dest.writeString(this.starting);
    }

    public CoverInfoEntity() {
    }

    /**
     * Reads strings by position only; a null written by writeString is read back as null.
     */
    protected CoverInfoEntity(Parcel in) {
        this.imgUrl = in.readString();
        this.coverTitle = in.readString();
        this.starting = in.readString();
    }

    public static final Creator<CoverInfoEntity> CREATOR = new Creator<CoverInfoEntity>() {
        @Override
        public CoverInfoEntity createFromParcel(Parcel source) {
            return new CoverInfoEntity(source);
        }

        @Override
        public CoverInfoEntity[] newArray(int size) {
            return new CoverInfoEntity[size];
        }
    };

    @Override
    public String toString() {
        return "CoverInfoEntity{" +
                "imgUrl='" + imgUrl + '\'' +
                ", coverTitle='" + coverTitle + '\'' +
                ", starting='" + starting + '\'' +
                '}';
    }
}
