/*
 * Runs the feedback flow: a yes/no dialog decides whether logs are gathered, and every path ends
 * in sendEmail, which builds a mail intent addressed to the configured feedback address. On yes,
 * the file from LogPacker is either uploaded and replaced by its URL or, when canUploadLogs is
 * false, kept as a local attachment. Any error in gathering or uploading becomes a LogsException
 * whose stack trace goes into the body. The Rx chain works on the io scheduler and delivers on the
 * main thread, so sendEmail runs there.
 */
package com.evsanor.dravino.android.settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.core.logger.LogPacker
import com.evsanor.dravino.android.core.net.LogsUploadService
import com.evsanor.dravino.android.di.ServiceLocator
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import timber.log.Timber

object SendFeedBack {

    /**
     * Outcome of log gathering; getBody's when is an expression over this sealed class, so a new
     * subclass needs a branch there to compile.
     */
    sealed class Logs {
        object TextFeedback : Logs()
        class FileAttachment(val file: File) : Logs() {
            /**
             * sendEmail attaches the file only if it still exists when the email is composed.
             */
            fun canAttach() = file.exists()
        }

        class LogsException(val throwable: Throwable) : Logs()
        class Uploaded(val url: String) : Logs()
    }

    /**
     * Uploads are tried only when offline availability is not reported; otherwise the file is kept
     * for attaching.
     */
    private fun canUploadLogs(): Boolean = !ServiceLocator.getInstance().serviceReachability.isOfflineAvailable()

    // Activation id, falling back to the activation number; blank entries are skipped
    private fun getUserIdList(): List<String> =
        ServiceLocator.getInstance().serviceManager.services
            .map {
                // For a service with activationId "" and activationNumber "123", "123" is used; if
                // both are null or empty the entry is empty and the filter drops it.
                it.activationId.takeUnless { id -> TextUtils.isEmpty(id) } ?: it.activationNumber.orEmpty()
            }.filter { !TextUtils.isEmpty(it) }

    fun sendFeedback(context: Context, compositeDisposable: CompositeDisposable? = null) {
        AlertDialog.Builder(context, R.style.Theme_Dravino_Info_Dialog_Alert).apply {
            setTitle(R.string.more_send_us_feedback)
            setMessage(R.string.more_send_us_feedback_logs)
            setPositiveButton(R.string.btn_yes) { dialog, _ ->
                Toast.makeText(context, context.resources.getString(R.string.gathering_logs), Toast.LENGTH_LONG).show()
                // Failures from LogPacker or from the upload both reach the error callback, so the
                // user can still send mail, with the stack trace in place of logs.
                val disposable = LogPacker.logs
                    .flatMap<Logs> { f ->
                        when {
                            canUploadLogs() -> LogsUploadService().uploadLogs(f).map(Logs::Uploaded)
                            else -> Single.just(Logs.FileAttachment(f))
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ sendEmail(context, it) }, { sendEmail(context, Logs.LogsException(it)) })
                // With no CompositeDisposable passed, the subscription is not tracked and keeps
                // running after the caller goes away.
                compositeDisposable?.add(disposable)
                dialog.dismiss()
            }
            // Declining skips log gathering and sends a plain text email at once.
            setNegativeButton(R.string.btn_no) { dialog, _ ->
                sendEmail(context, Logs.TextFeedback)
                dialog.dismiss()
            }
        }.show()
    }

    private fun getSubject(context: Context, generalInfo: GeneralInfo, userIdList: List<String>): String {
        // Fills the subject format with the app name, the version and the ids joined by comma and
        // space, e.g. "a, b".
        return context.getString(R.string.pref_feedback_subject, context.getString(R.string.app_name),
                generalInfo.appVersion, userIdList.joinToString())
    }

    private fun getBody(context: Context,
                        generalInfo: GeneralInfo,
                        userIdList: List<String>,
                        logs: Logs)
            : String {
        val logsText = when (logs) {
            is Logs.FileAttachment -> "Logs attached as file"
            is Logs.TextFeedback -> "Refused to provide logs"
            is Logs.Uploaded -> logs.url
            is Logs.LogsException -> logs.throwable.stackTraceToString()
        }

        // trimIndent removes the shared leading indentation of the template; the Activation line
        // prints the list with brackets, e.g. "[a, b]".
        return """
            ${context.getString(R.string.pref_feedback_moto)}
            
            ---
            Technical Log files: $logsText
            Model: ${generalInfo.systemManufacturer} ${generalInfo.systemModel}
            Android Version: ${Build.VERSION.RELEASE}
            Device ID: ${generalInfo.deviceId}
            Application version: ${generalInfo.packageName} ${generalInfo.appVersion}
            Activation: $userIdList
            ---
        """.trimIndent()
    }

    private fun sendEmail(context: Context, logs: Logs) {
        val generalInfo = ServiceLocator.getInstance().generalInfo
        val settings = ServiceLocator.getInstance().appConfiguration.settingsOptions
        val userIdList = getUserIdList()

        val sendIntent = Intent(Intent.ACTION_SEND)
        val emailSendIntent = Intent(Intent.ACTION_SENDTO)
        // The SENDTO selector with a mailto: URI limits the choice to email apps, while the SEND
        // intent still carries the extras and the stream.
        emailSendIntent.data = Uri.parse("mailto:")
        sendIntent.selector = emailSendIntent
        // Needed because context may not be an Activity.
        sendIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        sendIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(settings.prefFeedbackEmail))
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getSubject(context, generalInfo, userIdList))
        sendIntent.putExtra(Intent.EXTRA_TEXT, getBody(context, generalInfo, userIdList, logs))

        if (logs is Logs.FileAttachment && logs.canAttach()) {
            try {
                // The authority is the package name, so the FileProvider must be declared under
                // it; a file outside its configured paths throws IllegalArgumentException and the
                // mail goes out without the attachment.
                val fileUri = FileProvider.getUriForFile(context, generalInfo.packageName, logs.file)
                sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                sendIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            } catch (e: IllegalArgumentException) {
                Timber.e(e)
            }
        }

        // With no app able to handle the intent, the start throws, and a toast tells the user
        // instead.
        try {
            context.startActivity(sendIntent)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
            Toast.makeText(context, context.getString(R.string.dlg_no_email_client), Toast.LENGTH_SHORT).show()
        }
    }
}
