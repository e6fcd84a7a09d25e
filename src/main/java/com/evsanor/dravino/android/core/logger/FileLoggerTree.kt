/*
 * Writes Timber messages into rotating files in the internal logs folder, which LogPacker later
 * zips. Each call to log turns the message into a LogRecord and pushes it into a subject, and the
 * subscription made in init publishes those records to a FileHandler on the io scheduler.
 */
package com.evsanor.dravino.android.core.logger

import android.content.Context
import android.util.Log
import com.evsanor.dravino.android.core.DataStorageHelper
import timber.log.Timber
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.util.logging.FileHandler
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.SimpleFormatter

class FileLoggerTree(context: Context?) : Timber.Tree() {

    private val subject: PublishSubject<LogRecord> = PublishSubject.create()
    @Volatile
    var handler: FileHandler? = null

    init {
        // Runs when subscribe is called below, so the handler exists before any record is emitted;
        // if creating it fails, handler stays null and records are dropped.
        subject.doOnSubscribe {
            try {
                val parent = File(DataStorageHelper.getInternalDir(context), "logs")
                parent.mkdir()
                this.handler = FileHandler(File(parent, "log%g").absolutePath, 5 * 1024 * 1024, 3, true).apply {
                    formatter = SimpleFormatter()
                }
            } catch (t: Throwable) {
                Timber.e(t)
            }
        }
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    handler?.publish(it)
                },
                {
                    Timber.e(it)
                })
    }

    /**
     * Serializes onNext calls, because a Subject must not be fed from several threads at once.
     */
    @Synchronized
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Priorities other than info, warning and error are recorded at Level.ALL.
        when (priority) {
            Log.INFO -> subject.onNext(LogRecord(Level.INFO, "$tag: $message"))
            Log.WARN -> subject.onNext(LogRecord(Level.WARNING, "$tag: $message"))
            Log.ERROR -> subject.onNext(LogRecord(Level.SEVERE, "$tag: $message"))
            else -> subject.onNext(LogRecord(Level.ALL, "$tag: $message"))
        }
    }


}
