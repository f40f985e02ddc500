/*
 * Represents a frame category record: an int code and a prefix string ahead of the shared
 * PhotoData fields, transferable through an Android Parcel. Its layout equals the drip background
 * record's without suffix, so the two layouts differ from title onward and are not
 * interchangeable. writeToParcel and the Parcel constructor must list the fields in one order.
 * CREATOR is how the platform reaches the Parcel constructor.
 */
package com.velradex.neonbackgroundchanger.drip.data;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableFactory;

import java.util.ArrayList;

public class PhotoFrameCategoryData extends PhotoData {

    /**
     * The platform looks this up by name, so its name and static modifier must not change.
     */
    public static final Parcelable.Creator<PhotoFrameCategoryData> CREATOR = new ParcelableFactory(11);
    public int code;

    /**
     * prefix follows code in the parcel and comes before title.
     */
    public String prefix;

    /**
     * Empty record for a new edit and for document mapping.
     */
    public PhotoFrameCategoryData() {
    }

    /**
     * Consumes values in writeToParcel's exact sequence. Strings, including null ones, and the
     * three lists read back as written; list elements are resolved through the default class
     * loader because the loader argument is null.
     */
    public PhotoFrameCategoryData(Parcel parcel) {
        code = parcel.readInt();
        prefix = parcel.readString();
        title = parcel.readString();
        thumbnail = parcel.readString();
        description = parcel.readString();
        folder = parcel.readString();
        subtitle = parcel.readString();
        url = parcel.readString();
        itemCount = parcel.readInt();
        sortOrder = parcel.readInt();
        position = parcel.readInt();
        level = parcel.readInt();
        flags = parcel.readInt();
        items = parcel.readArrayList(null);
        extras = parcel.readArrayList(null);
        tags = parcel.readArrayList(null);
        source = parcel.readString();
        author = parcel.readString();
        credit = parcel.readString();
        // The category name (declared by PhotoData) comes last.
        name = parcel.readString();
    }

    /**
     * Returns 0 because no file descriptors are among the contents.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String getAuthor() {
        return author;
    }

    @Override
    public final String getCredit() {
        return credit;
    }

    @Override
    public final ArrayList getExtras() {
        return extras;
    }

    @Override
    public final int getFlags() {
        return flags;
    }

    @Override
    public final String getFolder() {
        return folder;
    }

    @Override
    public final int getItemCount() {
        return itemCount;
    }

    /**
     * Hands out the stored list, so changes made by the caller show up in this record.
     */
    @Override
    public final ArrayList getItems() {
        return items;
    }

    @Override
    public final int getLevel() {
        return level;
    }

    @Override
    public final int getPosition() {
        return position;
    }

    @Override
    public final String getSource() {
        return source;
    }

    @Override
    public final int getSortOrder() {
        return sortOrder;
    }

    @Override
    public final String getSubtitle() {
        return subtitle;
    }

    @Override
    public final String getThumbnail() {
        return thumbnail;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final void setAuthor(String s) {
        author = s;
    }

    @Override
    public final void setCredit(String s) {
        credit = s;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are parcelled too.
     */
    @Override public final void setExtras(ArrayList arraylist) {
        extras = arraylist;
    }

    @Override
    public final void setFlags(int i) {
        flags = i;
    }

    @Override
    public final void setItemCount(int i) {
        itemCount = i;
    }

    @Override public final void setItems(ArrayList arraylist) {
        items = arraylist;
    }

    @Override
    public final void setLevel(int i) {
        level = i;
    }

    @Override
    public final void setPosition(int i) {
        position = i;
    }

    @Override
    public final void setSource(String s) {
        source = s;
    }

    @Override
    public final void setSortOrder(int i) {
        sortOrder = i;
    }

    /**
     * The flags in i are unused. Adding a field means inserting it at the same point here and in
     * the constructor.
     */
    @Override public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(code);
        parcel.writeString(prefix);
        parcel.writeString(title);
        parcel.writeString(thumbnail);
        parcel.writeString(description);
        parcel.writeString(folder);
        parcel.writeString(subtitle);
        parcel.writeString(url);
        parcel.writeInt(itemCount);
        parcel.writeInt(sortOrder);
        parcel.writeInt(position);
        parcel.writeInt(level);
        parcel.writeInt(flags);
        parcel.writeList(items);
        parcel.writeList(extras);
        parcel.writeList(tags);
        parcel.writeString(source);
        parcel.writeString(author);
        parcel.writeString(credit);
        parcel.writeString(name);
    }
}
