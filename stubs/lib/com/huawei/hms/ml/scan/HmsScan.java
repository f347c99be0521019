// Small stand-in for the Huawei scan kit (com.huawei.hms), written for this app: only the members the app calls.
package com.huawei.hms.ml.scan;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Small stand-in for the scan kit's scan result, written for this app with only the members it
 * calls: the scanned text and the QR code type. It is Parcelable so it can travel in a result
 * intent.
 */
public class HmsScan implements Parcelable {

    public static final int QRCODE_SCAN_TYPE = 1;

    /** The code's text as scanned. */
    public String originalValue;
    public int scanType;

    public HmsScan(int scanType, String originalValue) {
        this.scanType = scanType;
        this.originalValue = originalValue;
    }

    protected HmsScan(Parcel in) {
        scanType = in.readInt();
        originalValue = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(scanType);
        dest.writeString(originalValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HmsScan> CREATOR = new Creator<HmsScan>() {
        @Override
        public HmsScan createFromParcel(Parcel in) {
            return new HmsScan(in);
        }

        @Override
        public HmsScan[] newArray(int size) {
            return new HmsScan[size];
        }
    };
}
