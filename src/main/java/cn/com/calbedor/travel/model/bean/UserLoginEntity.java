/*
 * Wraps a User as the result of a login, extends SimpleEntity, and parcels only that result field.
 */
package cn.com.calbedor.travel.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.calbedor.travel.model.db.User;

public class UserLoginEntity extends SimpleEntity implements Parcelable {

    private User result;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The User is written with its class name so readParcelable in CREATOR can rebuild it;
        // null is written as a marker that reads back as null.
        dest.writeParcelable(result, 0);
    }

    public static final Creator<UserLoginEntity> CREATOR = new Creator<UserLoginEntity>() {
        @Override
        public UserLoginEntity createFromParcel(Parcel source) {
            // Built with the no-argument constructor and filled in directly, because the class has
            // no Parcel constructor.
            UserLoginEntity userLoginEntity = new UserLoginEntity();
            userLoginEntity.result = (User) source.readParcelable(User.class.getClassLoader());

            return userLoginEntity;
        }

        @Override
        public UserLoginEntity[] newArray(int size) {
            return new UserLoginEntity[size];
        }
    };

    public User getResult() {
        return result;
    }

    public void setResult(User result) {
        this.result = result;
    }
}
