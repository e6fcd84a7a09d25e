package com.evsanor.dravino.android.core

import androidx.lifecycle.MutableLiveData
import com.evsanor.dravino.android.utils.misc.Quadruplet

/**
 * The load state of a value: not asked for yet, loading (possibly with the data of an earlier
 * load), loaded, or failed. An error keeps the data it replaced. isGlobalError marks an error
 * the whole screen shows with a retry, rather than a quiet one.
 */
sealed class Resource<T> {

    /** The data this state carries, if any. */
    open fun data(): T? = null

    class Uninitialized<T> : Resource<T>()

    class Loading<T> @JvmOverloads constructor(val data: T? = null, val isExtra: Boolean = false) : Resource<T>() {
        override fun data(): T? = data
    }

    class Loaded<T> @JvmOverloads constructor(val data: T, override val canLoadNextPage: Boolean = false) : Resource<T>() {
        override fun data(): T? = data
    }

    class Error<T> @JvmOverloads constructor(
        val message: String,
        val isGlobalError: Boolean = false,
        val data: T? = null,
        val cause: Throwable? = null
    ) : Resource<T>() {
        override fun data(): T? = data

        /** Whether the error offers a retry (a global error does). */
        val canTryAgain: Boolean get() = isGlobalError
    }

    /** A Loaded page that may be followed by another one. */
    open val canLoadNextPage: Boolean get() = false

    /** The same state with [newData] (of any type); a Loaded state without data becomes Uninitialized. */
    fun <R> copyWith(newData: R?): Resource<R> = when (this) {
        is Uninitialized -> Uninitialized()
        is Loading -> Loading(newData, isExtra)
        is Loaded -> if (newData != null) Loaded(newData, canLoadNextPage) else Uninitialized()
        is Error -> Error(message, isGlobalError, newData, cause)
    }

    val isUninitialized: Boolean get() = this is Uninitialized

    /** Loading again, keeping the data already there. isExtra marks the load of a further page. */
    @JvmOverloads
    fun toLoading(isExtra: Boolean = false): Resource<T> = Loading(data(), isExtra)

    /** Loaded with [data]; hasExtraItems says that a further page may be loaded. */
    @JvmOverloads
    fun toLoaded(data: T, hasExtraItems: Boolean = false): Resource<T> = Loaded(data, hasExtraItems)

    /** The same data, now failed with [message]. */
    fun toError(message: String, isGlobalError: Boolean): Resource<T> = Error(message, isGlobalError, data())
}

fun <T> Resource<T>?.data(): T? = this?.data()

fun Resource<*>?.isUninitialized(): Boolean = this == null || this is Resource.Uninitialized

fun Resource<*>?.isLoading(): Boolean = this is Resource.Loading

fun Resource<*>?.isLoaded(): Boolean = this is Resource.Loaded

fun Resource<*>?.isError(): Boolean = this is Resource.Error

fun Resource<*>?.isLoadedOrError(): Boolean = this is Resource.Loaded || this is Resource.Error

@JvmName("isLoadedOrErrorOf")
fun isLoadedOrError(resource: Resource<*>?): Boolean = resource.isLoadedOrError()

fun Resource<*>?.isNotLoadedAndNotLoading(): Boolean = this !is Resource.Loaded && this !is Resource.Loading

fun Resource<*>?.hasData(): Boolean = this?.data() != null

fun Resource<*>?.isLoadedAndEmpty(): Boolean = this is Resource.Loaded && (data as? Collection<*>)?.isEmpty() == true

fun Resource<*>?.isLoadedAndNotEmpty(): Boolean = this is Resource.Loaded && (data as? Collection<*>)?.isEmpty() != true

/** Loading again, keeping the data already there. isExtra marks the load of a further page. */
fun <T> Resource<T>?.toLoading(isExtra: Boolean = false): Resource<T> = Resource.Loading(this?.data(), isExtra)

/** The message of the first failed state, empty when none failed. */
fun getErrorMessage(vararg resources: Resource<*>?): String =
    resources.firstNotNullOfOrNull { it as? Resource.Error }?.message.orEmpty()

/** Whether the first failed state offers a retry. */
fun getErrorTryAgain(vararg resources: Resource<*>?): Boolean =
    resources.firstNotNullOfOrNull { it as? Resource.Error }?.isGlobalError ?: false

/**
 * The joint state of loads that are not all loaded: uninitialized while any is, then loading
 * while any is, else failed with the first error.
 */
private fun <R> notLoaded(vararg resources: Resource<*>?): Resource<R> = when {
    resources.any { it.isUninitialized() } -> Resource.Uninitialized()
    resources.any { it.isLoading() } -> Resource.Loading()
    else -> Resource.Error(getErrorMessage(*resources), getErrorTryAgain(*resources))
}

fun <A, B> Resource<A>.merge(other: Resource<B>): Resource<Pair<A, B>> =
    if (this is Resource.Loaded && other is Resource.Loaded) Resource.Loaded(data to other.data) else notLoaded(this, other)

fun <A, B, C, D> merge(a: Resource<A>, b: Resource<B>, c: Resource<C>, d: Resource<D>): Resource<Quadruplet<A, B, C, D>> =
    if (a is Resource.Loaded && b is Resource.Loaded && c is Resource.Loaded && d is Resource.Loaded) {
        Resource.Loaded(Quadruplet(a.data, b.data, c.data, d.data))
    } else {
        notLoaded(a, b, c, d)
    }

/** Marks the LiveData Loading, keeping the data it holds; on the main thread. */
fun <T> MutableLiveData<Resource<T>>.setLoading() {
    value = value.toLoading()
}
