/*
 * Feeds SAX start-element events into the given list. Opcode 0 adds a word read from the element's
 * attributes, and any other opcode adds a rectangle, so one listener class serves both element
 * kinds.
 */
package com.evsanor.dravino.android.newspaperview;

import android.sax.StartElementListener;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public final class PageIndexStartListener implements StartElementListener {
    public final int opcode;
    public final ArrayList list;

    public PageIndexStartListener(int opcode, ArrayList list) {
        this.opcode = opcode;
        this.list = list;
    }

    @Override
    public final void start(Attributes attributes) {
        switch (opcode) {
            case 0:
                PageIndex.addWordFromXml(list, attributes);
                break;
            default:
                PageIndex.addRectFromXml(list, attributes);
        }
    }
}
