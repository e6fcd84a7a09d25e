/*
 * Implements android.sax EndTextElementListener as one class whose kind, fixed at construction,
 * picks one of three static handlers. end hands the element text, the stored target and the stored
 * context to that handler. Kinds 0 and 1 have their own handlers, and any other value falls
 * through to the client-config handler.
 */
package com.evsanor.dravino.android.core.auth;

import android.sax.EndTextElementListener;

import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.layout.MediaContent;
import com.evsanor.dravino.android.core.net.ClientConfigService;

import java.util.HashMap;
import java.util.LinkedHashMap;

// Routes a SAX end-text-element callback to the handler selected by kind.
public final class EndTextElementDispatcher implements EndTextElementListener {
    public final Object context;
    public final int kind;
    public final Object target;

    public EndTextElementDispatcher(int kind, Object target, Object context) {
        this.kind = kind;
        this.target = target;
        this.context = context;
    }

    @Override
    public final void end(String text) {
        // The casts happen only when the parser fires end. A target or context that doesn't match
        // the chosen kind therefore throws ClassCastException during parsing, not at construction.
        switch (this.kind) {
            case 0:
                DeviceAuthorizationManager.putServiceDisplayName((HashMap) this.target, (NDWrapper) this.context, text);
                return;
            case 1:
                MediaContent.Loader.setVideoUrl((MediaContent.Loader) this.target, (String) this.context, text);
                return;
            default:
                ClientConfigService.putAppConfigEntry((LinkedHashMap) this.target, (NDWrapper) this.context, text);
                return;
        }
    }
}
