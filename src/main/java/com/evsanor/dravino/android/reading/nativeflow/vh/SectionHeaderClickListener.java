/*
 * Forwards a click to one of two static handlers on SectionHeaderBlockViewHolder, chosen by an
 * integer action code fixed when the listener is built. Code 0 routes to handleLabelClick and any
 * other code routes to handleImageClick. Both handlers receive the same flow listener, section
 * type, holder and clicked view. One listener class can therefore serve both the label and the
 * image of a section header.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh;

import android.view.View;

import com.evsanor.dravino.android.reading.nativeflow.blocks.SectionHeaderBlock;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener;

public final class SectionHeaderClickListener implements View.OnClickListener {
    public final int action;
    public final FlowListener flowListener;
    public final SectionHeaderBlock.SectionType sectionType;
    public final SectionHeaderBlockViewHolder holder;

    public SectionHeaderClickListener(FlowListener flowListener, SectionHeaderBlock.SectionType sectionType, SectionHeaderBlockViewHolder holder, int i) {
        this.action = i;
        this.flowListener = flowListener;
        this.sectionType = sectionType;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 is tested explicitly, so codes such as 1, 2 or -1 all take the image path.
        switch (this.action) {
            case 0:
                SectionHeaderBlock.SectionType sectionType = this.sectionType;
                SectionHeaderBlockViewHolder holder = this.holder;
                SectionHeaderBlockViewHolder.handleLabelClick(this.flowListener, sectionType, holder, view);
                return;
            default:
                SectionHeaderBlock.SectionType sectionType2 = this.sectionType;
                SectionHeaderBlockViewHolder holder2 = this.holder;
                SectionHeaderBlockViewHolder.handleImageClick(this.flowListener, sectionType2, holder2, view);
                return;
        }
    }
}
