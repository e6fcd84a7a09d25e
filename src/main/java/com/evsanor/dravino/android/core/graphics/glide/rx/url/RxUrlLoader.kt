package com.evsanor.dravino.android.core.graphics.glide.rx.url

import ad.ObjectKey
import gc.Options
import mc.LoadData
import mc.ModelLoader
import java.io.InputStream

internal class RxUrlLoader : ModelLoader<RxUrlLoadModel, InputStream> {
    /**
     * Only objectKey is used as the key, so size does not change it.
     */
    override fun buildLoadData(model: RxUrlLoadModel, width: Int, height: Int, options: Options): LoadData<InputStream> =
            LoadData(ObjectKey(model.objectKey), RxUrlFetcher(model))

    override fun handles(model: RxUrlLoadModel): Boolean = true
}
