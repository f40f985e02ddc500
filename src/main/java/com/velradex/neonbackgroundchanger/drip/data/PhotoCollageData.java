/*
 * Holds a collage template record: layout numbers (rows, columns, gap, padding, radius), header
 * and footer text, the template fileName and the shared PhotoData fields. It parcels this record
 * so it can be passed between Android components. Unlike the category records it has no code
 * field; the layout block leads the parcel, and fileName trails it after name. The layout values,
 * header and footer are final, so only the Parcel constructor can give them real values; the
 * no-argument constructor fixes them at null and 0.
 */
package com.velradex.neonbackgroundchanger.drip.data;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableFactory;

import java.util.ArrayList;

public class PhotoCollageData extends PhotoData {

    /**
     * Public static CREATOR is the name the platform looks for when rebuilding a parcelled
     * instance.
     */
    public static final Parcelable.Creator<PhotoCollageData> CREATOR = new ParcelableFactory(10);
    /**
     * These are final, so each constructor assigns them exactly once, and no setters exist for
     * them.
     */
    public final String header, footer;
    public final int rows, columns, gap, padding, radius;
    /** File name of the collage template, e.g. "4.png": the number is how many photos it holds. */
    public String fileName;

    /**
     * Empty record for a new edit and for document mapping.
     */
    public PhotoCollageData() {
        // Java requires every final field to be assigned here. The empty record gets null text and
        // a 0 x 0 grid with no gap, padding or radius.
        header = null;
        footer = null;
        rows = columns = gap = padding = radius = 0;
    }

    /**
     * Reads the seven layout values first, then the shared fields, then name and fileName, exactly
     * as writeToParcel writes them. A record parcelled from the default constructor comes back
     * with header and footer null and all five ints 0.
     */
    public PhotoCollageData(Parcel parcel) {
        header = parcel.readString();
        footer = parcel.readString();
        rows = parcel.readInt();
        columns = parcel.readInt();
        gap = parcel.readInt();
        padding = parcel.readInt();
        radius = parcel.readInt();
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
        // The category name (declared by PhotoData) and the template file name come last.
        name = parcel.readString();
        fileName = parcel.readString();
    }

    @Override
    public final int describeContents() {
        // Returns 0 because nothing written here is a file descriptor.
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
     * Returns the held list itself rather than a copy.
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

        // The flags argument i is ignored. Keep this block in step with the constructor: if rows
        // and columns were read in swapped order, a 2 x 3 grid would come back as 3 x 2 without
        // any error.
        parcel.writeString(header);
        parcel.writeString(footer);
        parcel.writeInt(rows);
        parcel.writeInt(columns);
        parcel.writeInt(gap);
        parcel.writeInt(padding);
        parcel.writeInt(radius);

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
        // fileName is written after name and must stay last to match the constructor.
        parcel.writeString(fileName);
    }

}
