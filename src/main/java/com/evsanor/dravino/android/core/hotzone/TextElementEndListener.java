/*
 * Relays the text of an ending XML element, as reported by android.sax, to one of four static
 * handlers. kind picks the handler and also the type to which target is cast.
 */
package com.evsanor.dravino.android.core.hotzone;

import android.sax.EndTextElementListener;

import com.evsanor.dravino.android.core.hotzone.scanners.WifiScanner;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.core.layout.Link;

import io.reactivex.v_2;

import java.util.ArrayList;

public final class TextElementEndListener implements EndTextElementListener
{
    // Selects which callback the element text is forwarded to
    public final int kind;
    /**
     * Its runtime type must match kind: a HotzoneController for 0, a v_2 for 1, an Image.Loader
     * for 2 and an ArrayList otherwise. A mismatch throws ClassCastException in end.
     */
    public final Object target;

    public TextElementEndListener(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void end(String body)
    {
        switch (kind)
        {
            case 0:
                HotzoneController.scheduleReloadWithDelay((HotzoneController) target, body);
                return;

            case 1:
                WifiScanner.parseBloomFilter((v_2) target, body);
                return;

            case 2:
                Image.Loader.applyRect((Image.Loader) target, body);
                return;

            // The only branch that passes the text first and the target second.
            default:
                Link.Loader.addRect(body, (ArrayList) target);
        }//switch
    }//end(*)
}
