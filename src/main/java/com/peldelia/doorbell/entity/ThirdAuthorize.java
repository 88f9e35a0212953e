/*
 * Pairs an integer third-party type with an authorization code string and makes the pair
 * Parcelable for Intent extras or Bundles; both sides move the int first, then the string.
 */
package com.peldelia.doorbell.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ThirdAuthorize implements Parcelable {
    private int thirdType;
    private String authorizeCode;

    /**
     * Leaves thirdType at 0 and authorizeCode null until the setters run.
     */
    public ThirdAuthorize() {
    }

    public ThirdAuthorize(int thirdType, String authorizeCode) {
        this.thirdType = thirdType;
        this.authorizeCode = authorizeCode;
    }

    public int getThirdType() {
        return thirdType;
    }

    public void setThirdType(int thirdType) {
        this.thirdType = thirdType;
    }

    public String getAuthorizeCode() {
        return authorizeCode;
    }

    public void setAuthorizeCode(String authorizeCode) {
        this.authorizeCode = authorizeCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(thirdType);
        dest.writeString(authorizeCode);
    }

    /**
     * Must read in the order writeToParcel writes, int then string; a null code is read back as
     * null.
     */
    protected ThirdAuthorize(Parcel in) {
        thirdType = in.readInt();
        authorizeCode = in.readString();
    }

    public static final Creator<ThirdAuthorize> CREATOR = new Creator<ThirdAuthorize>() {
        @Override
        public ThirdAuthorize createFromParcel(Parcel in) {
            return new ThirdAuthorize(in);
        }

        @Override
        public ThirdAuthorize[] newArray(int size) {
            return new ThirdAuthorize[size];
        }
    };
}
