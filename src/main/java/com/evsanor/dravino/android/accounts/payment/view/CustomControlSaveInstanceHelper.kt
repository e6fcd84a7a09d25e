/*
 * Saves and restores the states of a ViewGroup's direct children through one SparseArray, so a
 * custom view can keep its children's states inside its own saved state.
 */
package com.evsanor.dravino.android.accounts.payment.view

import android.os.Parcelable
import android.util.SparseArray
import android.view.ViewGroup
import androidx.core.view.children

fun ViewGroup.restoreChildViewStates(childViewStates: SparseArray<Parcelable?>) {
    children.forEach { child -> child.restoreHierarchyState(childViewStates) }
}

fun ViewGroup.saveChildViewStates(): SparseArray<Parcelable> =
    SparseArray<Parcelable>().apply {
        children.forEach { child -> child.saveHierarchyState(this) }
    }
