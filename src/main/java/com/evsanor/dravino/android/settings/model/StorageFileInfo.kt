package com.evsanor.dravino.android.settings.model

import java.io.File

data class StorageFileInfo(var file: File, var baseFile: File, var title: String) {

    var systemDisk: Boolean = false

    companion object {

        /**
         * Suffix match on absolute paths: "/storage/emulated/0" and "/emulated/0" count as the
         * same directory.
         */
        private fun sameDirectory(f1: File, f2: File): Boolean {
            return (f1 == f2 || f1.absolutePath.endsWith(f2.absolutePath) || f2.absolutePath.endsWith(f1.absolutePath))
        }
    }

    /**
     * Any of the four file/baseFile pairings matching makes two entries equal; title and
     * systemDisk are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (super.equals(other))
            return true

        val i = other as? StorageFileInfo
        return if (i != null)
            (sameDirectory(file, i.file) || sameDirectory(baseFile, i.baseFile) ||
                    sameDirectory(file, i.baseFile) || sameDirectory(baseFile, i.file))
        else
            false
    }

    override fun hashCode(): Int {
        // equals() matches directories by path suffix across file and baseFile, so no
        // path-derived value is shared by all equal entries; a constant keeps the contract.
        return 0
    }
}
