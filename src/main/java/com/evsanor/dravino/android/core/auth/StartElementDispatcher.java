/*
 * Implements android.sax StartElementListener by passing one stored NDWrapper, together with the
 * element's attributes, to one of three static handlers. Kinds 0 and 1 go to the authorization
 * handlers, and any other value goes to the license page-number handler.
 */
package com.evsanor.dravino.android.core.auth;

import android.sax.StartElementListener;

import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.layout.expunges.LoaderFromLicenseXml;

import org.xml.sax.Attributes;

// Routes a SAX start-element callback to the handler selected by kind.
public final class StartElementDispatcher implements StartElementListener {
    public final int kind;
    public final NDWrapper wrapper;

    public StartElementDispatcher(NDWrapper wrapper, int kind) {
        this.kind = kind;
        this.wrapper = wrapper;
    }

    @Override
    public final void start(Attributes attributes) {
        // No cast is needed because the wrapper is stored already typed. Kind never changes after
        // construction, so each instance always calls the same handler.
        switch (this.kind) {
            case 0:
                DeviceAuthorizationManager.setDisplayServiceNameFromAttributes(this.wrapper, attributes);
                return;
            case 1:
                DeviceAuthorizationManager.setNeedEmailPermissionsFromAttributes(this.wrapper, attributes);
                return;
            default:
                LoaderFromLicenseXml.setPageNumber(this.wrapper, attributes);
                return;
        }
    }
}
