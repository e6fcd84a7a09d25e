package com.evsanor.dravino.android.core

// The property forms of the state checks in Resource.kt (callers use both forms); a null
// resource counts as uninitialized.

val Resource<*>?.isUninitialized: Boolean get() = isUninitialized()

val Resource<*>?.isLoading: Boolean get() = isLoading()

val Resource<*>?.isNotLoading: Boolean get() = !isLoading()

val Resource<*>?.isLoaded: Boolean get() = isLoaded()

val Resource<*>?.isError: Boolean get() = isError()

val Resource<*>?.isLoadedOrError: Boolean get() = isLoadedOrError()

val Resource<*>?.isNotLoadedAndNotLoading: Boolean get() = isNotLoadedAndNotLoading()

val Resource<*>?.hasData: Boolean get() = hasData()
