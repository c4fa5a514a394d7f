/*
 * Holds one image's data: local gallery fields (id, path, size, dates, coordinates), the uploaded
 * address and dimensions, a note and a selection flag, all with public getters and setters. It
 * implements Parcelable so it can be passed between Android components. writeToParcel and the
 * Parcel constructor must list the fields in exactly the same order, because a Parcel stores no
 * field names and one mismatch shifts every later value.
 */
package cn.com.calbedor.travel.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一张图片：本地相册信息、上传后的地址与尺寸、图片说明和选中状态
 */
public class ImageEntity implements Parcelable {
    private String id;
    private String path;
    private String imgUrl;
    /**
     * width and height are Strings, not numbers, so a caller must parse them before any
     * arithmetic; MyCircleEntity's image bean keeps its sizes as ints.
     */
    private String width;
    private String height;
    private long size;
    private String date;
    /**
     * date and dateMills are two independent Strings; neither is derived from the other.
     */
    private String dateMills;
    private String imgNote;
    private String longitude;
    private String latitude;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDateMills() {
        return dateMills;
    }

    public void setDateMills(String dateMills) {
        this.dateMills = dateMills;
    }

    public String getImgNote() {
        return imgNote;
    }

    public void setImgNote(String imgNote) {
        this.imgNote = imgNote;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.path);
        dest.writeString(this.imgUrl);
        dest.writeString(this.width);
        dest.writeString(this.height);
        dest.writeLong(this.size);
        dest.writeString(this.date);
        dest.writeString(this.dateMills);
        dest.writeString(this.imgNote);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        // The boolean goes out as one byte, 1 for true and 0 for false, and is read back with !=
        // 0, so true round-trips as 1 and back to true.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    public ImageEntity() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them, so a new field must go at the same
     * position in both methods. Null Strings come back as null, since Parcel's writeString and
     * readString carry null.
     */
    protected ImageEntity(Parcel in) {
        this.id = in.readString();
        this.path = in.readString();
        this.imgUrl = in.readString();
        this.width = in.readString();
        this.height = in.readString();
        this.size = in.readLong();
        this.date = in.readString();
        this.dateMills = in.readString();
        this.imgNote = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.select = in.readByte() != 0;
    }

    /**
     * Parcelable requires this public static CREATOR; newArray only allocates an array of nulls of
     * the requested size.
     */
    public static final Creator<ImageEntity> CREATOR = new Creator<ImageEntity>() {
        @Override
        public ImageEntity createFromParcel(Parcel source) {
            return new ImageEntity(source);
        }

        @Override
        public ImageEntity[] newArray(int size) {
            return new ImageEntity[size];
        }
    };
}
