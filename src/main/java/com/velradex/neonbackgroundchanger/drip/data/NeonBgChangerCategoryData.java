/*
 * Carries a category record, an int code plus the shared PhotoData fields, across Android
 * component boundaries by flattening it into a Parcel. It has no fields beyond code, so its parcel
 * layout matches the auto-blur category record field for field. The CREATOR field lets the
 * platform turn a Parcel back into an instance through the Parcel constructor. The getters and
 * setters only read or assign the inherited fields.
 */
package com.velradex.neonbackgroundchanger.drip.data;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableFactory;

import java.util.ArrayList;

public class NeonBgChangerCategoryData extends PhotoData {

    /**
     * Must stay public, static and named CREATOR, because the platform reads it by that name.
     */
    public static final Parcelable.Creator<NeonBgChangerCategoryData> CREATOR = new ParcelableFactory(9);
    public int code;


    /**
     * Empty record for a new edit and for document mapping.
     */
    public NeonBgChangerCategoryData() {
    }

    /**
     * Reads values back in the sequence writeToParcel wrote them. With a null loader,
     * readArrayList uses the default class loader for list elements, and a list written as null is
     * read back as null.
     */
    public NeonBgChangerCategoryData(Parcel parcel) {
        code = parcel.readInt();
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

    @Override
    public final int describeContents() {
        // No file descriptors are written, so the contents mask is 0.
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
     * Exposes the stored list directly, so changes made through it alter what writeToParcel writes
     * next.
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
     * Stores the given list as it is, including null, which is then parcelled as a null list.
     */
    @Override
    public final void setExtras(ArrayList arraylist) {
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

    @Override
    public final void setItems(ArrayList arraylist) {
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

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The write flags in i are unused. code goes first because the constructor reads it first.
        parcel.writeInt(code);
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
