/*
 * Glide factory that builds a new RxUrlLoader on each call; it uses no other registered loaders
 * and keeps no state to tear down.
 */
package com.evsanor.dravino.android.core.graphics.glide.rx.url

import java.io.InputStream
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
internal class RxUrlLoaderFactory : ModelLoaderFactory<RxUrlLoadModel, InputStream> {

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<RxUrlLoadModel, InputStream> = RxUrlLoader()

    override fun teardown() {}
}
