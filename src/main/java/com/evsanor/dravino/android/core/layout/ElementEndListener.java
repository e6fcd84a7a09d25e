/*
 * An android.sax end-of-element listener that turns end() into one of three static finishing
 * calls, chosen by the kind fixed at construction. The target object must be of the loader type
 * that matches that kind, or the cast in end() throws ClassCastException.
 */
package com.evsanor.dravino.android.core.layout;

import android.sax.EndElementListener;

import com.evsanor.dravino.android.core.layout.pages.LoaderFromLicenseXml;

public final class ElementEndListener
implements EndElementListener {
    public final int kind;
    public final Object target;

    public ElementEndListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // kind tells which loader the target is
    @Override
    public final void end() {
        // Kind 0 has no body of its own and leaves the switch to finish an image. Kind 1 finishes
        // a media content item. Any other value, for example 2, takes the default branch and saves
        // expunges.
        switch (this.kind) {
            default: {
                LoaderFromLicenseXml.saveExpunges((LoaderFromLicenseXml)this.target);
                return;
            }
            case 1: {
                MediaContent.Loader.finishContentItem((MediaContent.Loader)this.target);
                return;
            }
            case 0: 
        }
        Image.Loader.finishImage((Image.Loader)this.target);
    }
}
