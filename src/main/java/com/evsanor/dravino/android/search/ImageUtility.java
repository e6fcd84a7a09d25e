package com.evsanor.dravino.android.search;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import timber.log.Timber;

/**
 * Icons of the sources shown in the search suggestions.
 */
final class ImageUtility {

    private ImageUtility() {
    }

    /**
     * Shows the icon bundled for the title cid under the app's assets (resources/cid.png); a title with no bundled
     * icon shows none. Every issue of a title shares the icon, so the issue date does not change it.
     */
    static void loadIcon(String cid, Date issueDate, ImageView imageView, AssetManager assets) {
        try (InputStream stream = assets.open("resources/" + cid + ".png")) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(stream));
        } catch (IOException e) {
            Timber.d("No icon for %s", cid);
            imageView.setImageDrawable(null);
        }
    }
}
