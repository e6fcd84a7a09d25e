/*
 * Interests section header carrying a title and a description, reported as flow view type 24.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

class InterestsHeaderBlock(type: SectionHeaderBlock.SectionType, val title: String, val description: String) : SectionHeaderBlock(type) {
    override val type: Int
        get() = 24
}
