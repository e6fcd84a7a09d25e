// Stand-in for the Piano SDK (io.piano.android:* is not served).
package io.piano.android.cxense

interface LoadCallback<T> {
    fun onSuccess(data: T)

    fun onError(throwable: Throwable)
}
