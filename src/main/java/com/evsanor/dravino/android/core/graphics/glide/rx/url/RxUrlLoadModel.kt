/*
 * Glide model: a Single supplying the URL, plus a fixed cache key.
 */
package com.evsanor.dravino.android.core.graphics.glide.rx.url

import io.reactivex.Single

data class RxUrlLoadModel(
        val source: Single<String>,
        val objectKey: String
)
