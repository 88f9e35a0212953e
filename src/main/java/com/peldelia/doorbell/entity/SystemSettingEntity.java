/*
 * Holds one settings row (an integer type, name, url, arrow flag, subtitle and right-hand label)
 * and makes it Parcelable so it can cross Activity or process boundaries; the Parcel constructor
 * must read the fields in exactly the order writeToParcel writes them.
 */
package com.peldelia.doorbell.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SystemSettingEntity implements Parcelable {
    /**
     * Private with no getter in this class, so outside it the value only travels through
     * parceling.
     */
    private int type;
    public String name;
    public String url;
    public boolean arrow;
    public String subTitle;
    public String rightName;

    public SystemSettingEntity(int type, String name, String url, boolean arrow, String subTitle, String rightName) {
        this.type = type;
        this.name = name;
        this.url = url;
        this.arrow = arrow;
        this.subTitle = subTitle;
        this.rightName = rightName;
    }


    /**
     * Reads type, name, url, arrow, subTitle, rightName in the same order writeToParcel writes
     * them; reordering either side shifts every later field.
     */
    protected SystemSettingEntity(Parcel in) {
        type = in.readInt();
        name = in.readString();
        url = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        arrow = in.readByte() != 0;
        subTitle = in.readString();
        rightName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeByte((byte) (arrow ? 1 : 0));
        dest.writeString(subTitle);
        dest.writeString(rightName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SystemSettingEntity> CREATOR = new Creator<SystemSettingEntity>() {
        @Override
        public SystemSettingEntity createFromParcel(Parcel in) {
            return new SystemSettingEntity(in);
        }

        @Override
        public SystemSettingEntity[] newArray(int size) {
            return new SystemSettingEntity[size];
        }
    };
}
