/*
 * Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so CREATOR always rebuilds an empty instance.
 */
package cn.com.calbedor.travel.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TravelNoteCommentEntity implements Parcelable {


    /**
     * The only constructor, and protected, so code outside this package and its subclasses gets
     * instances through CREATOR.
     */
    protected TravelNoteCommentEntity(Parcel in) {
    }

    public static final Creator<TravelNoteCommentEntity> CREATOR = new Creator<TravelNoteCommentEntity>() {
        @Override
        public TravelNoteCommentEntity createFromParcel(Parcel in) {
            return new TravelNoteCommentEntity(in);
        }

        @Override
        public TravelNoteCommentEntity[] newArray(int size) {
            return new TravelNoteCommentEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
