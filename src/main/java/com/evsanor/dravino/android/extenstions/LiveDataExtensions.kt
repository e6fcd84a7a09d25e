package com.evsanor.dravino.android.extenstions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** A LiveData of [combine] over the latest values of both sources, updated when either changes. */
fun <A, B, R> LiveData<A>.merge(other: LiveData<B>, combine: (A?, B?) -> R): LiveData<R> =
    MediatorLiveData<R>().apply {
        addSource(this@merge) { value = combine(it, other.value) }
        addSource(other) { value = combine(this@merge.value, it) }
    }
