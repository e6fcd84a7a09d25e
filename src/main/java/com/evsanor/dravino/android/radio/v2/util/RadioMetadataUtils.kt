/*
 * Reads a media URL's duration on an IO thread and passes it to a callback on the main thread.
 */
package com.evsanor.dravino.android.radio.v2.util

import android.media.MediaMetadataRetriever
import com.evsanor.dravino.android.rx.RetryWithDelay
import com.evsanor.dravino.android.utils.getContentLength
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

fun String.tryGetMediaDuration(durationObtained: (Long) -> Unit): Disposable =
    Single.fromCallable {
        // Wait until the resource reports a content length before reading its metadata
        var delay = 1000L
        while (getContentLength(this) <= 0) {
            // The sleeps run 2000 ms, then 4000 ms, then 5000 ms for every later round, and the
            // loop has no upper limit.
            delay = Math.min(delay * 2, 5000L)
            Thread.sleep(delay)
        }

        val metaRetriever = MediaMetadataRetriever()
        metaRetriever.setDataSource(this, HashMap())
        metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            ?.toLong()
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .retryWhen(RetryWithDelay(3, 5000))
        .subscribe { duration, _ ->
            duration?.let {
                // A missing duration key gives null, so the callback is skipped. Errors that
                // outlast RetryWithDelay go to the error argument, which is ignored.
                durationObtained.invoke(it)


            }
        }
