/*
 * Finds the stored thumbnail file path for a media item through the platform media store, taking
 * the item's ID from the last path segment of the given URI. The kind set at construction picks
 * the table: 0 queries image thumbnails and every other value queries video thumbnails. Only the
 * DATA column is requested, and the resolver's cursor is returned unchanged.
 */
package app.thumbnails;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class MediaThumbnailQuery implements ThumbnailQuery {

    public final int kind;

    public final ContentResolver resolver;

    public static final String[] imageProjection = new String[]{MediaStore.Images.Thumbnails.DATA};

    public static final String[] videoProjection = new String[]{MediaStore.Video.Thumbnails.DATA};

    public MediaThumbnailQuery(ContentResolver resolver, int kind){
        this.kind = kind;

        this.resolver = resolver;
    }

    @Override
    public final Cursor query(Uri uri){
        switch (kind){

            default:{

                String segment = uri.getLastPathSegment();

                // The ID is bound as a selection argument, so it is never spliced into the query
                // text.
                String[] whereKeys = new String[]{segment};

                return resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, videoProjection, "kind = 1 AND video_id = ?", whereKeys, null);
            }

            case 0:{

                String segment = uri.getLastPathSegment();

                String[] whereKeys = new String[]{segment};

                return resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, imageProjection, "kind = 1 AND image_id = ?", whereKeys, null);
            }
        }
    }
}
