/*
 * Gates opening a downloaded library issue on its download license and guards against the device
 * clock being set back. checkDownloadLicense calls the callback at once when the check is off or
 * the item is not expired; otherwise it renews the license on an IO thread, then grants access,
 * starts an order or shows an error. An item counts as expired if its date has passed or the clock
 * reads earlier than the stored high-water time that snapshotlastTimeUsed raises.
 */
package com.evsanor.dravino.android.core

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.net.DownloadLicenseService
import com.evsanor.dravino.android.core.net.exception.ResponseException
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.view.rx.RxProgressDialog
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import timber.log.Timber
object CheckLicenseHelper {

    @JvmStatic
    fun checkDownloadLicense(activity: Activity, subscription: CompositeDisposable?, newspaper: NewspaperIssueDescription, onPermissionGranted: () -> Unit) {
        // Issues that are not MyLibraryItem return without ever calling onPermissionGranted.
        val item = (newspaper as? MyLibraryItem) ?: return
        if (!ServiceLocator.getInstance().appConfiguration.oemParams.checkDownloadLicense || !item.isExpired(activity)) {
            onPermissionGranted.invoke()
            return
        }

        // Offline with an expired item, only an info dialog is shown and the callback is not
        // called.
        if (!NetworkConnectionManager.isNetworkAvailable()) {
            AlertDialog.Builder(activity, R.style.Theme_Dravino_Info_Dialog_Alert)
                    .setMessage(R.string.read_expired_offline)
                    .setPositiveButton(R.string.btn_ok) { di, _ -> di.dismiss() }
                    .show()
        } else {
            // The renewal result is handled on the main thread, wrapped by RxProgressDialog.
            val disposable = Single.fromCallable { DownloadLicenseService.renewDownloadLicense(item) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxProgressDialog<MyLibraryItem>(activity))
                    .doOnError {
                        Timber.tag("checkAccessPermission").e(it)
                    }
                    .subscribe { result, error ->
                        if (result != null) {
                            // Still expired after renewal: access depends on a successful order
                            // for the same cid and issue date, using the service named in the
                            // result.
                            if (result.isExpired(activity)) {
                                ServiceLocator.getInstance().getOrderService(activity as BaseActivity)
                                        .setCid(newspaper.cid)
                                        .setDate(newspaper.issueDate)
                                        .setService(ServiceLocator.getInstance().serviceManager.getByName(result.serviceName))
                                        .setOnOrderCompleteListener { success ->
                                            if (success) {
                                                onPermissionGranted.invoke()
                                            }
                                        }
                                        .orderNewspaper()
                            } else {
                                onPermissionGranted.invoke()
                            }
                        }

                        if (error != null) {
                            Timber.tag("checkAccessPermission").e(error)

                            // Only response errors with a message reach the user; any other
                            // failure is just logged.
                            if (error is ResponseException && !error.message.isNullOrEmpty()) {
                                AlertDialog.Builder(activity, R.style.Theme_Dravino_Info_Dialog_Alert)
                                        .setMessage(error.message)
                                        .setPositiveButton(R.string.btn_ok) { dialog, _ -> dialog.dismiss() }
                                        .show()
                            }
                        }
                    }
            // With a null subscription the disposable is not tracked.
            subscription?.add(disposable)
        }
    }

    /**
     * Compromised means the stored last-used time lies in the future, for example stored 1000
     * while the clock now reads 900.
     */
    @JvmStatic
    fun isClockCompromised(context: Context) = lastTimeUsed(context) > System.currentTimeMillis()

    internal fun MyLibraryItem.isExpired(context: Context): Boolean {
        // Elvis binds tighter than ||, so a null expiration date leaves only the clock check.
        return expirationDate?.before(Calendar.getInstance()?.time) ?: false || isClockCompromised(context)
    }

    private fun lastTimeUsed(context: Context): Long {
        val pref = context.getSharedPreferences("lasttime", Context.MODE_PRIVATE)
        // With nothing stored, the default is the current time, so a first check does not report a
        // compromised clock.
        return pref.getLong("_", System.currentTimeMillis())
    }

    @JvmStatic
    fun snapshotlastTimeUsed(context: Context) {
        val pref = context.getSharedPreferences("lasttime", Context.MODE_PRIVATE)
        val editor = pref.edit()
        // Keeping the max makes the stored time only grow, so a clock moved back cannot lower it.
        editor.putLong("_", Math.max(lastTimeUsed(context), System.currentTimeMillis()))
        editor.apply()
    }

}
