/*
 * Forwards key events from a tag's TextView to TagsPanel, together with the tag the listener was
 * created for.
 */
package com.evsanor.dravino.android.reading.nativeflow.views;

import android.view.KeyEvent;
import android.view.View;

import com.evsanor.dravino.android.core.layout.Tag;

public final class TagsPanelKeyListener implements View.OnKeyListener {
    public final int type;
    public final TagsPanel panel;
    public final Tag tag;

    public TagsPanelKeyListener(TagsPanel tagsPanel, Tag tag, int type) {
        this.type = type;
        this.panel = tagsPanel;
        this.tag = tag;
    }

    @Override
    public final boolean onKey(View v, int i, KeyEvent event) {
        // Type 0 goes to handleTextViewKey, which consumes Enter or D-pad center even without a
        // listener; any other type goes to handleMeasureTagKey, which consumes it only when a
        // listener is set.
        switch (type) {
            case 0:
                return TagsPanel.invokeTextViewKey(panel, tag, v, i, event);
            default:
                return TagsPanel.invokeMeasureTagKey(panel, tag, v, i, event);
        }
    }
}
