/*
 * Chooses between two FilesCleaner directory tests by mode. Mode 0 keeps long-named directories
 * whose name contains one of the strings in names. Any other mode keeps long-named directories
 * whose path matches none of the File entries in names.
 */
package com.evsanor.dravino.android.core.utils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

public final class FileNameListFilter implements FileFilter {

        public final int mode;
        public final ArrayList names;

        public FileNameListFilter(final int value, ArrayList values) {
            this.mode = value;
            this.names = values;
        }

        @Override
        public final boolean accept(File file) {
            switch (mode) {
                case 0:
                    return FilesCleaner.matchesAnyName(names, file);
                default:
                    return FilesCleaner.isOrphanDir(names, file);
            }
        }
    }
