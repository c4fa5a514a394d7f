/*
 * Holds one image's address and description for a large-image view and implements Parcelable so it
 * can be handed between Android components; writeToParcel and the Parcel constructor must keep the
 * same order, imgUrl then description.
 */
package cn.com.calbedor.travel.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 看大图页面的一张图片：地址和描述
 */
public class ImgListEntity implements Parcelable {
    private String imgUrl;
    private String description;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgUrl);
        dest.writeString(this.description);
    }

    public ImgListEntity() {
    }

    /**
     * Reads imgUrl then description to match writeToParcel; swapping the two reads would put each
     * value in the other's field.
     */
    protected ImgListEntity(Parcel in) {
        this.imgUrl = in.readString();
        this.description = in.readString();
    }

    public static final Creator<ImgListEntity> CREATOR = new Creator<ImgListEntity>() {
        @Override
        public ImgListEntity createFromParcel(Parcel source) {
            return new ImgListEntity(source);
        }

        @Override
        public ImgListEntity[] newArray(int size) {
            return new ImgListEntity[size];
        }
    };
}
