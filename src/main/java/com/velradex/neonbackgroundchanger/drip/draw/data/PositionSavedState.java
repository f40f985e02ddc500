/*
 * Stores a view's base saved state plus an int position and x and y offsets in a Parcel; CREATOR
 * comes from ParcelableFactory with code 12.
 */
package com.velradex.neonbackgroundchanger.drip.draw.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import parcel.ParcelableFactory;

public class PositionSavedState extends View.BaseSavedState {

    public static final Parcelable.Creator<PositionSavedState> CREATOR = new ParcelableFactory(12);
    public int position;
    public int offsetX;
    public int offsetY;

    public PositionSavedState(Parcel parcel) {
        super(parcel);
        // Reads must follow writeToParcel's order: position, offsetX, offsetY.
        position = parcel.readInt();
        offsetX = parcel.readInt();
        offsetY = parcel.readInt();
    }

    @Override public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(position);
        parcel.writeInt(offsetX);
        parcel.writeInt(offsetY);
    }
}
