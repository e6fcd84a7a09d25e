/*
 * A Glide RequestListener that forwards success or failure to optional lambdas, so a caller can
 * handle one outcome without implementing both.
 */
package com.evsanor.dravino.android.radio.v2.util

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class SimpleRequestListener<T> : RequestListener<T> {

    /**
     * Registering a block again replaces the earlier one, and an unset block is simply skipped.
     */
    private var onResourceReady: ((T) -> Unit)? = null
    private var onLoadFailed: (() -> Unit)? = null

    fun onLoadFailed(actionBlock: () -> Unit) {
        onLoadFailed = actionBlock
    }

    fun onResourceReady(actionBlock: (T) -> Unit) {
        onResourceReady = actionBlock
    }

    /**
     * Returning false lets Glide continue its normal handling, such as setting the error
     * placeholder, so these callbacks only observe.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>,
                              isFirstResource: Boolean): Boolean {
        onLoadFailed?.invoke()
        return false
    }

    override fun onResourceReady(resource: T & Any, model: Any, target: Target<T>?,
                                 dataSource: DataSource, isFirstResource: Boolean): Boolean {
        onResourceReady?.invoke(resource)
        return false
    }
}
