package com.velradex.neonbackgroundchanger.drip.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One category of the content catalogue: its folder name (the catalogue's id), its thumbnail URL
 * and, as index, how many items (frames, backgrounds or drips) the folder holds.
 */
public class DataCategories implements Parcelable {
    public int index;
    public String name;
    public String thumb;

    public DataCategories(int framesCount, String id, String thumb) {
        this.index = framesCount;
        this.name = id;
        this.thumb = thumb;
    }

    public DataCategories(Parcel in) {
        index = in.readInt();
        name = in.readString();
        thumb = in.readString();
    }

    public static final Creator<DataCategories> CREATOR = new Creator<DataCategories>() {
        @Override
        public DataCategories createFromParcel(Parcel in) {
            return new DataCategories(in);
        }

        @Override
        public DataCategories[] newArray(int size) {
            return new DataCategories[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(name);
        dest.writeString(thumb);
    }
}
