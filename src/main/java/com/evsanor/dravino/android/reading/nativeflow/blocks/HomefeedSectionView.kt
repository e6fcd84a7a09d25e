/*
 * A SectionView titled with the section's title that keeps the section itself and reports type 10.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection

class HomefeedSectionView(val homeFeedSection: HomeFeedSection) :
    SectionView(homeFeedSection.title) {
    override val type: Int
        get() = 10
}
