/*
 * Accepts every plain file and every directory except one named thumbnail, by delegating to
 * FilesCleaner.isNotThumbnailEntry.
 */
package com.evsanor.dravino.android.core.utils;

import java.io.File;
import java.io.FileFilter;

public final class NonThumbnailFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        return FilesCleaner.isNotThumbnailEntry(file);
    }
}
