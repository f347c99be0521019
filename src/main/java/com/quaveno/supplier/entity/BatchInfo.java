/*
 * Represents one batch number with its skus and a checked flag; the nested Sku implements
 * Parcelable so it can be placed in an Intent or Bundle.
 */
package com.quaveno.supplier.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BatchInfo {
    public String batch_no;
    public List<Sku> skus;
    public boolean checked;

    public static class Sku implements Parcelable{
        public String sku_id;
        public String spu_name;
        public String sku_no;
        public String sku_spec;
        public String sku_unit;
        public boolean checked ;

        public Sku(){}
        /**
         * Reads fields in exactly the order writeToParcel writes them, five strings then one byte;
         * changing either order without the other shifts every field.
         */
        public Sku(Parcel in) {
            sku_id = in.readString();
            spu_name = in.readString();
            sku_no = in.readString();
            sku_spec = in.readString();
            sku_unit = in.readString();
            // Any non-zero byte reads as true; writeToParcel only ever writes 1 for checked and 0
            // otherwise.
            checked = in.readByte() != 0;
        }

        /**
         * CREATOR is the static field the Android Parcel machinery looks up to rebuild Sku objects
         * and arrays.
         */
        public static final Creator<Sku> CREATOR = new Creator<Sku>() {
            @Override
            public Sku createFromParcel(Parcel in) {
                return new Sku(in);
            }

            @Override
            public Sku[] newArray(int size) {
                return new Sku[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(sku_id);
            dest.writeString(spu_name);
            dest.writeString(sku_no);
            dest.writeString(sku_spec);
            dest.writeString(sku_unit);
            dest.writeByte((byte) (checked ? 1 : 0));
        }
    }

}
