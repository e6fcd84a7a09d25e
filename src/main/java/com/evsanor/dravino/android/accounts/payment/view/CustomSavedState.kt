/*
 * Saved state for a custom view that carries the superclass state together with a SparseArray of
 * child view states, such as the one saveChildViewStates returns.
 */
package com.evsanor.dravino.android.accounts.payment.view

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

class CustomSavedState : View.BaseSavedState {
    var childrenStates: SparseArray<Parcelable?>? = null

    constructor(superState: Parcelable?): super(superState)
    constructor(source: Parcel) : super(source) {
        readParcel(source)
    }

    constructor(source: Parcel, loader: ClassLoader)  : super(source, loader) {
        readParcel(source)
    }

    private fun readParcel(source: Parcel) {
        // The class's own loader is passed so Parcelable entries of app classes can be rebuilt.
        childrenStates = source.readSparseArray<Parcelable?>(CustomSavedState::class.java.classLoader)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The superclass state is written first because both reading constructors let the
        // superclass read its part before readParcel, and the order must match.
        super.writeToParcel(out, flags)
        // The cast is needed because writeSparseArray takes a SparseArray of Any.
        out.writeSparseArray(childrenStates as SparseArray<Any>)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable machinery requires. The
         * ClassLoaderCreator variant is used when a loader is supplied.
         */
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<CustomSavedState> = object : Parcelable.ClassLoaderCreator<CustomSavedState> {
            override fun createFromParcel(source: Parcel, loader: ClassLoader): CustomSavedState {
                return CustomSavedState(source, loader)
            }

            override fun createFromParcel(source: Parcel): CustomSavedState {
                return CustomSavedState(source)
            }

            override fun newArray(size: Int): Array<CustomSavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
