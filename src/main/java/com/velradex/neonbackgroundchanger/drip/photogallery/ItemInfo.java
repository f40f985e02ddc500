/*
 * Holds one media entry (name, paths, MIME type, display name, date, type and a selected flag) and
 * carries it through a Parcel. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them. Any added field must therefore take the same position in both
 * methods.
 */
package com.velradex.neonbackgroundchanger.drip.photogallery;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableFactory;

public class ItemInfo implements Parcelable {
    public static final Parcelable.Creator<ItemInfo> CREATOR = new ParcelableFactory(14);
    public long dateAdded;
    public String displayName;
    public String filePath;
    public String mimeType;
    public String name;
    public boolean selected = false;
    public String thumbnailPath;
    public int type = 0;

    public final void select() {
        this.selected = true;
    }

    public ItemInfo(Parcel parcel) {
        this.name = parcel.readString();
        this.thumbnailPath = parcel.readString();
        this.filePath = parcel.readString();
        // The flag travels as a one-element boolean array, and readBooleanArray needs an array of
        // the same length that was written.
        boolean[] zArr = new boolean[1];
        parcel.readBooleanArray(zArr);
        this.selected = zArr[0];
        this.type = parcel.readInt();
        this.mimeType = parcel.readString();
        this.displayName = parcel.readString();
        this.dateAdded = parcel.readLong();
    }

    public final int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeString(this.thumbnailPath);
        parcel.writeString(this.filePath);
        parcel.writeBooleanArray(new boolean[]{this.selected});
        parcel.writeInt(this.type);
        parcel.writeString(this.mimeType);
        parcel.writeString(this.displayName);
        parcel.writeLong(this.dateAdded);
    }

    public ItemInfo() {
    }
}
