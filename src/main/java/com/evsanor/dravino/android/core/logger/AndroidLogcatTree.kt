/*
 * Sends Timber log calls to logcat, routing assert-level messages to Log.wtf and all others to
 * Log.println at their own priority. With logFullRequests set, messages of MAX_LOG_LENGTH
 * characters or more are split into pieces before output.
 */
package com.evsanor.dravino.android.core.logger

import android.util.Log
import timber.log.Timber
internal class AndroidLogcatTree(private val logFullRequests: Boolean) : Timber.Tree() {

    private fun outputMessage(severity: Int, tag: String, msg: String) {
        if (severity == Log.ASSERT) {
            Log.wtf(tag, msg)
        } else {
            Log.println(severity, tag, msg)
        }
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Shorter messages are never split, even when they contain line breaks.
        if (logFullRequests && message.length >= MAX_LOG_LENGTH) {
            splitMessageAndLog(priority, tag, message)

        } else {
            outputMessage(priority, tag ?: "Unknown tag", message)
        }
    }

    // Splits the message at line breaks and at MAX_LOG_LENGTH so that logcat does not truncate it.
    private fun splitMessageAndLog(severity: Int, tag: String?, msg: String) {
        var i = 0
        val length = msg.length
        while (i < length) {
            var newline = msg.indexOf('\n', i)
            newline = if (newline != -1) newline else length
            do {
                val end = Math.min(newline, i + MAX_LOG_LENGTH)
                val part = msg.substring(i, end)
                outputMessage(severity, tag ?: "Unknown tag", part)
                i = end
            } while (i < newline)
            // Steps over the newline itself; for example "ab\ncd" goes out as "ab" then "cd", and
            // a 9000-character line with no break goes out as pieces of 4000, 4000 and 1000
            // characters.
            i++
        }
    }

    companion object {
        private const val MAX_LOG_LENGTH = 4000
    }
}
