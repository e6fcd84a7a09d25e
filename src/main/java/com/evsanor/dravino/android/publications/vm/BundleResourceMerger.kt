/*
 * Wraps the core merge function as a reusable function object. It combines the user's bundle
 * products and the bundle list into one resource holding both.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.bundles.Bundle
import com.evsanor.dravino.android.core.purchase.UserBundleProduct

internal object BundleResourceMerger :
    (Resource<List<UserBundleProduct>>, Resource<List<Bundle>>) -> Resource<Pair<List<UserBundleProduct>, List<Bundle>>> {
    override fun invoke(res1: Resource<List<UserBundleProduct>>, res2: Resource<List<Bundle>>) =
        com.evsanor.dravino.android.core.merge(res1, res2)
}
