/*
 * Glide model loader for RxUrlLoadModel: each request gets a new RxUrlFetcher, and the cache key
 * is the model's objectKey, not the URL the Single emits.
 */
package com.evsanor.dravino.android.core.graphics.glide.rx.url

import com.bumptech.glide.signature.ObjectKey
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader.LoadData
import com.bumptech.glide.load.model.ModelLoader
import java.io.InputStream

internal class RxUrlLoader : ModelLoader<RxUrlLoadModel, InputStream> {
    override fun buildLoadData(model: RxUrlLoadModel, width: Int, height: Int, options: Options): LoadData<InputStream> =
            LoadData(ObjectKey(model.objectKey), RxUrlFetcher(model))

    override fun handles(model: RxUrlLoadModel): Boolean = true
}
