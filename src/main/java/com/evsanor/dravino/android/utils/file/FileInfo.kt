/*
 * FileInfo records a file's lowercased path, size and modification time so that checkFile can tell
 * whether another File still matches that record.
 */
package com.evsanor.dravino.android.utils.file

import java.io.File
import java.util.Locale

class FileInfo(file: File) {
    private val path: String = file.absolutePath.lowercase(Locale.getDefault())
    private val fileLength: Long = file.length()
    private val lastModified: Long = file.lastModified()

    /**
     * True only for an existing, non-empty regular file whose size and timestamp equal the
     * recorded ones and whose path matches, ignoring case.
     */
    fun checkFile(file: File): Boolean {
        return file.exists() && file.length() > 0 && file.isFile
                && file.length() == fileLength
                && file.lastModified() == lastModified
                && file.absolutePath.equals(this.path, true)
    }
}
