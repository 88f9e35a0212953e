// Stand-in for FastBle (com.clj.fastble), not served by any registry: one scanned device, parcelable so
// it can travel in an Intent.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

public class BleDevice implements Parcelable {
    private final BluetoothDevice mDevice;

    public BleDevice(BluetoothDevice device) {
        mDevice = device;
    }

    protected BleDevice(Parcel in) {
        mDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    /** The advertised name, or null when the device sent none (or name access is not permitted). */
    public String getName() {
        try {
            return mDevice == null ? null : mDevice.getName();
        } catch (SecurityException e) {
            return null;
        }
    }

    public String getMac() {
        return mDevice == null ? null : mDevice.getAddress();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mDevice, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BleDevice> CREATOR = new Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel in) {
            return new BleDevice(in);
        }

        @Override
        public BleDevice[] newArray(int size) {
            return new BleDevice[size];
        }
    };
}
