// Stand-in for FastBle (com.clj.fastble, not served): a device met in a scan or named by its address,
// with the signal strength of the scan. Parcelable, as the program's Device writes it into a Parcel.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

public class BleDevice implements Parcelable {
    private final BluetoothDevice device;
    private final int rssi;
    // The name the device advertised, for a device whose name the system has not cached yet.
    private final String scanName;

    public BleDevice(BluetoothDevice device, int rssi, String scanName) {
        this.device = device;
        this.rssi = rssi;
        this.scanName = scanName;
    }

    protected BleDevice(Parcel in) {
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        rssi = in.readInt();
        scanName = in.readString();
    }

    public String getName() {
        String name = device == null ? null : device.getName();
        return name != null ? name : scanName;
    }

    public String getMac() {
        return device == null ? null : device.getAddress();
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
        dest.writeInt(rssi);
        dest.writeString(scanName);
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
