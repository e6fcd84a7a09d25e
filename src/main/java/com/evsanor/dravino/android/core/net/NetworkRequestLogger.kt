package com.evsanor.dravino.android.core.net

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object NetworkRequestLogger {

    @Throws(IOException::class)
    fun log(context: Context, requestName : String, response: String, extension : String) {
        val dest = context.filesDir.absolutePath + "/responses"
        val s = File(dest)

        if (!s.exists()) {
            s.mkdirs()
        }

        // Slashes become underscores so the request name stays one file name. An existing file is
        // overwritten.
        val f = FileOutputStream(File(s, requestName.replace("/", "_") + "." + extension))

        try {
            f.write(response.toByteArray())
        } finally {
            f.close()
        }
    }
}
