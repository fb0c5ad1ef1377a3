package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.functions.Function0;

/** lazy, and a parcel round trip from one Parcelable type to another. */
public final class Support {
    private Support() {
    }

    public static LazyValue lazy(kotlin.LazyThreadSafetyMode mode, Function0 initializer) {
        // The mode argument is ignored here, unlike Kotlin's lazy, whose locking depends on the
        // mode.
        return new LazyValue(initializer);
    }

    public static Parcelable toParcelable(Object source, Parcelable.Creator creator) {
        Parcel parcel = Parcel.obtain();
        try {
            ((Parcelable) source).writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return (Parcelable) creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
