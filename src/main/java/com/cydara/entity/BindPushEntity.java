/*
 * Immutable value holder that Android can pass between components as a Parcel. The public
 * constructor fills every final field and leaves action at "register" and osType at 3.
 * writeToParcel writes action, sessionid, userId, osType, zone and then the ten strings, and the
 * Parcel constructor, reached through CREATOR, reads them back in the same order. A field added to
 * one method must go at the same position in the other, or every later value shifts into the wrong
 * field.
 */
package com.cydara.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BindPushEntity implements Parcelable {
    private final String sessionid;
    private final long userId;
    private final int zone;
    private final String osVer;
    private final String sdkVer;
    private final String appVer;
    private final String lang;
    private final String appId;
    private final String phoneId;
    private final String osPushId;
    private final String mfrPushId;
    private final String mfrName;
    private final String mfrDevModel;
    /**
     * These defaults hold only for objects built with the field constructor; the Parcel
     * constructor overwrites both with the values that were written.
     */
    private String action = "register";
    private int osType = 3;

    /**
     * Reads in the exact order writeToParcel writes: two strings, a long, two ints, then osVer
     * through mfrDevModel. Any mismatch in order or type makes every later read pick up the wrong
     * bytes.
     */
    public BindPushEntity(Parcel in) {
        this.action = in.readString();
        this.sessionid = in.readString();
        this.userId = in.readLong();
        this.osType = in.readInt();
        this.zone = in.readInt();
        this.osVer = in.readString();
        this.sdkVer = in.readString();
        this.appVer = in.readString();
        this.lang = in.readString();
        this.appId = in.readString();
        this.phoneId = in.readString();
        this.osPushId = in.readString();
        this.mfrPushId = in.readString();
        this.mfrName = in.readString();
        this.mfrDevModel = in.readString();
    }

    /**
     * Leaves action and osType at their defaults, so a parcel written from this object carries
     * "register" and 3.
     */
    public BindPushEntity(String sessionid, long userId, int zone, String osVer, String sdkVer, String appVer, String lang, String appId, String phoneId, String osPushId, String mfrPushId, String mfrName, String mfrDevModel) {
        this.sessionid = sessionid;
        this.userId = userId;
        this.zone = zone;
        this.osVer = osVer;
        this.sdkVer = sdkVer;
        this.appVer = appVer;
        this.lang = lang;
        this.appId = appId;
        this.phoneId = phoneId;
        this.osPushId = osPushId;
        this.mfrPushId = mfrPushId;
        this.mfrName = mfrName;
        this.mfrDevModel = mfrDevModel;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.action);
        dest.writeString(this.sessionid);
        dest.writeLong(this.userId);
        dest.writeInt(this.osType);
        dest.writeInt(this.zone);
        dest.writeString(this.osVer);
        dest.writeString(this.sdkVer);
        dest.writeString(this.appVer);
        dest.writeString(this.lang);
        dest.writeString(this.appId);
        dest.writeString(this.phoneId);
        dest.writeString(this.osPushId);

        dest.writeString(this.mfrPushId);
        dest.writeString(this.mfrName);
        dest.writeString(this.mfrDevModel);
    }

    /**
     * Android calls this to rebuild instances; newArray returns an array of nulls of the requested
     * size.
     */
    public static final Parcelable.Creator<BindPushEntity> CREATOR = new Parcelable.Creator<BindPushEntity>() {
        @Override
        public BindPushEntity createFromParcel(Parcel source) {
            return new BindPushEntity(source);
        }

        @Override
        public BindPushEntity[] newArray(int size) {
            return new BindPushEntity[size];
        }
    };
}
