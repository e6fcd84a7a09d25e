/*
 * Writes a response string to a file in a responses folder under the app's private files
 * directory, creating the folder on demand.
 */
package com.evsanor.dravino.android.core.net

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object NetworkRequestLogger {

    @Throws(IOException::class)
    fun log(context: Context, requestName : String, response: String, extension : String) {
        val dest = context.filesDir.absolutePath + "/responses"
        val responsesDir = File(dest)

        if (!responsesDir.exists()) {
            responsesDir.mkdirs()
        }

        // Slashes become underscores so the name stays a single file. For example, "v1/feed" with
        // "json" gives v1_feed.json, which overwrites any earlier file.
        val outputStream = FileOutputStream(File(responsesDir, requestName.replace("/", "_") + "." + extension))

        try {
            outputStream.write(response.toByteArray())
        } finally {
            outputStream.close()
        }
    }
}
