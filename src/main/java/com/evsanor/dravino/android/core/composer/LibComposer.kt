/*
 * Both factory methods return a new FakeAdvertisementFramework on each call, so a caller that asks
 * for either framework gets the same kind of object.
 */
package com.evsanor.dravino.android.core.composer

import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.FakeAdvertisementFramework

class LibComposer {
    fun adManagerAdvertisementFramework(): AdvertisementFramework = FakeAdvertisementFramework()

    fun adMobAdvertisementFramework(): AdvertisementFramework = FakeAdvertisementFramework()
}
