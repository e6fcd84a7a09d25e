/*
 * Bundles an item list with a thumbnail query source, a decoder and a content resolver as final
 * references set once by the constructor; the list is kept as passed, not copied.
 */
package app.thumbnails;

import android.content.ContentResolver;

import java.util.ArrayList;

import app.imaging.ThumbnailDecoder;

public final class ThumbnailLoader {

    public final ThumbnailQuery source;

    public final ThumbnailDecoder decoder;

    public final ContentResolver resolver;

    public final ArrayList items;

    public ThumbnailLoader(ArrayList items, ThumbnailQuery source, ThumbnailDecoder decoder, ContentResolver resolver){

        this.source = source;

        this.decoder = decoder;

        this.resolver = resolver;

        this.items = items;
    }
}
