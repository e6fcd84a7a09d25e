/*
 * Adds two section-header callbacks to FlowListener, one for the image and one for the label.
 * Unlike FlowListener's methods, these have no default bodies, so every implementer must supply
 * both.
 */
package com.evsanor.dravino.android.reading.nativeflow.flows

import android.view.View

import com.evsanor.dravino.android.reading.nativeflow.blocks.SectionHeaderBlock

import java.util.Date

interface ExtendedFlowListener: FlowListener {
    fun onSectionHeaderImagePressed(type: SectionHeaderBlock.SectionType, view: View)

    fun onSectionHeaderLabelPressed(
        type: SectionHeaderBlock.SectionType,
        view: View,
        cid: String?,
        title: String?,
        latestIssueDate: Date?
    )
}
