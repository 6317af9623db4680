/*
 * Base Parcelable for saved state that carries a parent superState. EMPTY_STATE and null are
 * swapped at the edges: the public constructor turns EMPTY_STATE into null, and reading from a
 * Parcel turns null into EMPTY_STATE.
 */
package state;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.SavedStateCreator;

public abstract class AbsSavedState implements Parcelable {
    public static final EmptyState EMPTY_STATE = new EmptyState();
    public static final Parcelable.Creator<AbsSavedState> CREATOR = new SavedStateCreator(
            3);
    public final Parcelable superState;

    /**
     * Leaves superState null. writeToParcel then writes null, which reads back as EMPTY_STATE.
     */
    public AbsSavedState() {
        this.superState = null;
    }

    public AbsSavedState(Parcelable parcelable) {
        // Callers with no parent state must pass EMPTY_STATE rather than null.
        if (parcelable == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        if (parcelable == EMPTY_STATE) {
            parcelable = null;
        }
        this.superState = parcelable;
    }

    public AbsSavedState(Parcel parcel, ClassLoader classLoader) {
        Parcelable readParcelable = parcel.readParcelable(classLoader);
        this.superState = readParcelable == null ? EMPTY_STATE : readParcelable;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.superState, i);
    }
}
