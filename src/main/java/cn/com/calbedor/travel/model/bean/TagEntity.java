/*
 * Holds a tag's display text and code, both mutable, and implements Parcelable so a tag can be
 * passed in a Bundle or Intent.
 */
package cn.com.calbedor.travel.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 标签：显示文字和标签编码
 */
public class TagEntity implements Parcelable {
    private String text;
    private String code;

    public TagEntity() {
    }

    public TagEntity(String text, String code) {
        this.text = text;
        this.code = code;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the tag holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // text is written before code, and the Parcel constructor reads them back in that order,
        // so reordering either side swaps the values.
        dest.writeString(this.text);
        dest.writeString(this.code);
    }

    protected TagEntity(Parcel in) {
        this.text = in.readString();
        this.code = in.readString();
    }

    /**
     * Android looks up this public static final field by the name CREATOR to rebuild instances
     * from a Parcel.
     */
    public static final Creator<TagEntity> CREATOR = new Creator<TagEntity>() {
        @Override
        public TagEntity createFromParcel(Parcel source) {
            return new TagEntity(source);
        }

        @Override
        public TagEntity[] newArray(int size) {
            return new TagEntity[size];
        }
    };
}
