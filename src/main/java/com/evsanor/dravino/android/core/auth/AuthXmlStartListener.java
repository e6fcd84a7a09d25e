/*
 * Handles the start tag of an XML element during android.sax parsing by passing the element's
 * attributes and one stored list to a handler chosen by type: 0 for service elements and anything
 * else for hotzones.
 */
package com.evsanor.dravino.android.core.auth;

import android.sax.StartElementListener;

import com.evsanor.dravino.android.core.hotzone.HotzoneController;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public final class AuthXmlStartListener implements StartElementListener {
    public final int type;
    /**
     * Given to every call, so the elements seen across the parse all reach the same list.
     */
    public final ArrayList list;

    public AuthXmlStartListener(final int type, final ArrayList list) {
        this.type = type;
        this.list = list;
    }

    @Override
    public final void start(final Attributes attributes) {
        switch (this.type) {
            default: {
                HotzoneController.addHotzone(this.list, attributes);
                return;
            }
            case 0: {
                DeviceAuthorizationManager.addServiceElement(this.list, attributes);
                return;
            }
        }
    }
}
