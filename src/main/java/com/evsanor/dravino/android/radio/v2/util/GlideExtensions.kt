/*
 * Attaches a SimpleRequestListener to a Glide request, either for failure only or configured
 * through a block.
 */
package com.evsanor.dravino.android.radio.v2.util

import com.bumptech.glide.RequestBuilder

fun <T> RequestBuilder<T>.onLoadFailed(block: () -> Unit): RequestBuilder<T> =
    listener(SimpleRequestListener<T>().apply { onLoadFailed { block() } })

fun <T> RequestBuilder<T>.simpleListener(block: SimpleRequestListener<T>.() -> Unit): RequestBuilder<T> =
    listener(
        SimpleRequestListener<T>().apply(block)
    )
