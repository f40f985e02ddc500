/*
 * Lets one Creator class serve seven Parcelable record types. The kind given at construction
 * decides which record's parcel constructor createFromParcel runs and which typed array newArray
 * allocates. Kinds 6, 8 to 12 and 14 are handled. Any other kind is accepted by the constructor
 * and only throws IllegalStateException when Android first unparcels or allocates through this
 * creator.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.velradex.neonbackgroundchanger.drip.data.AutoBlurCategoryData;
import com.velradex.neonbackgroundchanger.drip.data.DripBgCategoryData;
import com.velradex.neonbackgroundchanger.drip.data.NeonBgChangerCategoryData;
import com.velradex.neonbackgroundchanger.drip.data.PhotoCollageData;
import com.velradex.neonbackgroundchanger.drip.data.PhotoFrameCategoryData;
import com.velradex.neonbackgroundchanger.drip.draw.data.PositionSavedState;
import com.velradex.neonbackgroundchanger.drip.photogallery.ItemInfo;

/**
 * One Parcelable.Creator for several record types. kind picks the type that createFromParcel
 * builds and newArray allocates; each class passes its own kind to its CREATOR.
 */
public final class ParcelableFactory implements Parcelable.Creator {

    /**
     * Fixed for the life of the creator. Both switches must list the same kinds, so that any type
     * this creator can read can also have its array allocated.
     */
    public final int kind;

    public ParcelableFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The parcel goes straight to the record's own constructor, which must read fields in the
        // order that type wrote them; nothing is read here.
        switch (kind) {
            case 6:
                return new AutoBlurCategoryData(parcel);
            case 8:
                return new DripBgCategoryData(parcel);
            case 9:
                return new NeonBgChangerCategoryData(parcel);
            case 10:
                return new PhotoCollageData(parcel);
            case 11:
                return new PhotoFrameCategoryData(parcel);
            case 12:
                return new PositionSavedState(parcel);
            case 14:
                return new ItemInfo(parcel);
            default:
                // Fails late: a creator built with, say, kind 7 raises this only on its first use.
                throw new IllegalStateException("Unknown parcelable kind " + kind);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array typed for the record, not a plain Object array, so it can hold only
        // that type; e.g. kind 12 with size 3 gives a PositionSavedState[3] of nulls.
        switch (kind) {
            case 6:
                return new AutoBlurCategoryData[size];
            case 8:
                return new DripBgCategoryData[size];
            case 9:
                return new NeonBgChangerCategoryData[size];
            case 10:
                return new PhotoCollageData[size];
            case 11:
                return new PhotoFrameCategoryData[size];
            case 12:
                return new PositionSavedState[size];
            case 14:
                return new ItemInfo[size];
            default:
                throw new IllegalStateException("Unknown parcelable kind " + kind);
        }
    }
}
