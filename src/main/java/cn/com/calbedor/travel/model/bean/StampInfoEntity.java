/*
 * Carries one stamp entry (title, content, travel time, destination, city, lllocation and two cost
 * strings) together with lists of ImageEntity and TagEntity objects, and moves it through a
 * Parcel. writeToParcel and the Parcel constructor form a matched pair: eight strings, then the
 * image list, then the tag list, each in the same sequence. The two lists are parceled element by
 * element through each element type's CREATOR, so ImageEntity and TagEntity must themselves be
 * Parcelable.
 */
package cn.com.calbedor.travel.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StampInfoEntity implements Parcelable{
    private String stampTitle;
    private String content;
    private String travelTime;
    private String destination;
    private String city;
    private String lllocation;
    private String endCost;
    private String startCost;
    private ArrayList<ImageEntity> imgList;

    public String getStampTitle() {
        return stampTitle;
    }

    public void setStampTitle(String stampTitle) {
        this.stampTitle = stampTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLllocation() {
        return lllocation;
    }

    public void setLllocation(String lllocation) {
        this.lllocation = lllocation;
    }

    public String getEndCost() {
        return endCost;
    }

    public void setEndCost(String endCost) {
        this.endCost = endCost;
    }

    public String getStartCost() {
        return startCost;
    }

    public void setStartCost(String startCost) {
        this.startCost = startCost;
    }

    public ArrayList<TagEntity> getTagList() {
        return tagList;
    }

    public void setTagList(ArrayList<TagEntity> tagList) {
        this.tagList = tagList;
    }

    /**
     * Declared after its accessors, which Java allows; it is the last value in the parceled
     * layout.
     */
    private ArrayList<TagEntity> tagList;

    public ArrayList<ImageEntity> getImgList() {
        return imgList;
    }

    public void setImgList(ArrayList<ImageEntity> imgList) {
        this.imgList = imgList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.stampTitle);
        dest.writeString(this.content);
        dest.writeString(this.travelTime);
        dest.writeString(this.destination);
        dest.writeString(this.city);
        dest.writeString(this.lllocation);
        // startCost is written before endCost, the reverse of their declaration order; the
        // constructor reads them in this same order, and that match is what matters.
        dest.writeString(this.startCost);
        dest.writeString(this.endCost);
        // writeTypedList writes the element count followed by each element's writeToParcel output;
        // a null list is written as a marker that reads back as null rather than as an empty list.
        dest.writeTypedList(this.imgList);
        dest.writeTypedList(this.tagList);
    }

    public StampInfoEntity() {
    }

    protected StampInfoEntity(Parcel in) {
        this.stampTitle = in.readString();
        this.content = in.readString();
        this.travelTime = in.readString();
        this.destination = in.readString();
        this.city = in.readString();
        this.lllocation = in.readString();
        this.startCost = in.readString();
        this.endCost = in.readString();
        // createTypedArrayList rebuilds each element with the given CREATOR; a list written as
        // null yields null, and an empty list yields a new empty ArrayList.
        this.imgList = in.createTypedArrayList(ImageEntity.CREATOR);
        this.tagList = in.createTypedArrayList(TagEntity.CREATOR);
    }

    public static final Creator<StampInfoEntity> CREATOR = new Creator<StampInfoEntity>() {
        @Override
        public StampInfoEntity createFromParcel(Parcel source) {
            return new StampInfoEntity(source);
        }

        @Override
        public StampInfoEntity[] newArray(int size) {
            return new StampInfoEntity[size];
        }
    };

    /**
     * The lists print through ArrayList.toString, so each element appears using its own toString.
     */
    @Override
    public String toString() {
        return "StampInfoEntity{" +
                "stampTitle='" + stampTitle + '\'' +
                ", content='" + content + '\'' +
                ", travelTime='" + travelTime + '\'' +
                ", destination='" + destination + '\'' +
                ", city='" + city + '\'' +
                ", lllocation='" + lllocation + '\'' +
                ", startCost='" + startCost + '\'' +
                ", endCost='" + endCost + '\'' +
                ", imgList=" + imgList +
                ", tagList=" + tagList +
                '}';
    }
}
