/*
 * An android.sax end-of-text listener that hands the collected element text to a TextBlock.Loader.
 * Kind 0 sets the block's text; any other kind parses the text as a rectangle for that block.
 */
package com.evsanor.dravino.android.core.layout;

import android.sax.EndTextElementListener;

public final class TextBlockEndListener
implements EndTextElementListener {
    public final int kind;
    public final TextBlock.Loader loader;

    public TextBlockEndListener(TextBlock.Loader loader, int kind) {
        this.kind = kind;
        this.loader = loader;
    }

    @Override
    public final void end(String text) {
        // Kind 0 leaves the switch and falls to setBlockText. Every other value, for example 1,
        // adds a rectangle from the text.
        switch (this.kind) {
            default: {
                TextBlock.Loader.addRectFromText(this.loader, text);
                return;
            }
            case 0: 
        }
        TextBlock.Loader.setBlockText(this.loader, text);
    }
}
