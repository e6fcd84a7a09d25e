/*
 * Launches the book reader for resolved open-book details. isTrial is fixed to false, so it always
 * opens as a full read. The activity gets the outcome through onActivityResult with request code
 * 10001.
 */
package com.evsanor.dravino.android.mylibrary

import android.app.Activity
import com.evsanor.dravino.android.di.ServiceLocator
import kotlin.jvm.functions.Function0

internal class OpenBookStartReaderAction(
    private val details: OpenBookHelper.OpenBookDetails,
    private val activity: Activity
) : Function0<Unit> {

    override fun invoke() {
        activity.startActivityForResult(
            ServiceLocator.getInstance().navigationController
                .getBookReaderView(
                    book = details.myLibraryBookItem.book,
                    isTrial = false
                ),
            10001
        )
    }
}
