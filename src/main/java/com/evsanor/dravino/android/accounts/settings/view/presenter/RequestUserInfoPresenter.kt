/*
 * Reuses UserInfoPresenter's loading and saving but reports save errors in an alert dialog
 * instead. An e-mail uniqueness error gets its own title and message, plus a button that opens the
 * authorization screen. The closeScreen callback is never invoked here, so the screen stays open
 * after any save error.
 */
package com.evsanor.dravino.android.accounts.settings.view.presenter

import androidx.appcompat.app.AlertDialog

import com.evsanor.dravino.android.accounts.settings.view.presenter.contracts.UserInfoView
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.net.exception.JsonException
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.di.ServiceLocator

class RequestUserInfoPresenter(service: Service?,
                               infoView: UserInfoView)
    : UserInfoPresenter(service, infoView) {


    override fun handleSaveError(throwable: Throwable, closeScreen: () -> Unit) {
        var title = ServiceLocator.getInstance().context.getString(R.string.error_dialog_title)
        // May be null; the dialog then shows no message unless the e-mail branch replaces it.
        var message = throwable.message
        val builder = AlertDialog.Builder(view.getContext())
        // OK only dismisses the dialog and does not close the screen.
        builder.setPositiveButton(R.string.btn_ok, { dialog, which -> dialog.dismiss() })
        // An e-mail that is already registered offers the way to restore the password
        if (throwable is JsonException && throwable.errorKey == "Accounting.Validators.LogonEmailUniqueValidator.ErrorMessage") {
            message = ServiceLocator.getInstance().context.getString(R.string.error_email_exists_restore_password)
            title = ServiceLocator.getInstance().context.getString(R.string.error_email_in_use)
            // The negative button opens authorization through the navigation controller, using the
            // view's context.
            builder.setNegativeButton(R.string.forgot_password, { dialog, which ->
                val navController = ServiceLocator.getInstance().navigationController
                navController.openAuthorization(view.getContext())
            })
        }
        // Message and title are applied after the branch, so the e-mail-in-use values take effect
        // when it matched.
        builder.setMessage(message)
        builder.setTitle(title)
        builder.show()
    }
}
