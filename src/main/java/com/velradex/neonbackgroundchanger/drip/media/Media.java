package com.velradex.neonbackgroundchanger.drip.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved image: its content URI as a string, its file name and its MediaStore id.
 */
public class Media implements Parcelable {
    public String uri;
    public String name;
    public long id;

    public Media() {
    }

    public Media(Parcel in) {
        uri = in.readString();
        name = in.readString();
        id = in.readLong();
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };

    /** The same saved image: the same content URI (a copy that came through an Intent too). */
    @Override
    public boolean equals(Object other) {
        return other instanceof Media && java.util.Objects.equals(uri, ((Media) other).uri);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(uri);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
        dest.writeString(name);
        dest.writeLong(id);
    }
}
