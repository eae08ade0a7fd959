/*
 * Rebuilds a zzx from a safe-parcel stream for the Android Parcelable framework. createFromParcel
 * walks tagged fields up to the object's end position, storing each known field id in a local,
 * then passes the nine locals to the zzx constructor; absent fields keep their starting values.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.icing.zzg;
import com.google.android.gms.internal.icing.zzj;
import com.google.android.gms.internal.icing.zzx;

/**
 * CREATOR for SafeParcelable class zzx.
 *
 */
public final class EventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object header and returns the parcel position where this object's data ends;
        // the loop stops there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        zzj firstParcelable = null;
        String text = null;
        zzg secondParcelable = null;
        long longValue = 0;
        int intValue = 0;
        boolean flag = false;
        String extraText = null;
        int otherInt = 0;
        // Unlike the other locals, which start at 0, null or false, field 7 starts at -1 when the
        // parcel lacks it.
        int optionalInt = -1;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    firstParcelable = SafeParcelReader.createParcelable(parcel, header, zzj.CREATOR);
                    break;
                case 2:
                    longValue = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    intValue = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    text = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    secondParcelable = SafeParcelReader.createParcelable(parcel, header, zzg.CREATOR);
                    break;
                case 6:
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 7:
                    optionalInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 8:
                    otherInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 9:
                    extraText = SafeParcelReader.createString(parcel, header);
                    break;
                // Unknown field ids are skipped by their encoded length, so parcels carrying extra
                // fields still read.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails if reading did not stop exactly at the end position, rejecting malformed input.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field ids 1 through 9 in order.
        return new zzx(firstParcelable, longValue, intValue, text, secondParcelable, flag, optionalInt, otherInt, extraText);
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed array the framework uses when unmarshalling arrays of this type.
        return new zzx[size];
    }
}
