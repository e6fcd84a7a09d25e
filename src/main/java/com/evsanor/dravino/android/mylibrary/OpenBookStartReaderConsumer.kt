/*
 * Launches the book reader once open-book details arrive, but takes the book and trial flag from
 * the library item given at construction; the incoming details are not read. The trial flag
 * follows the item's isSample. The result returns under request code 10001, the same code
 * OpenBookStartReaderAction uses.
 */
package com.evsanor.dravino.android.mylibrary

import android.app.Activity
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.di.ServiceLocator
import kotlin.Unit
import kotlin.jvm.functions.Function1

internal class OpenBookStartReaderConsumer(
    private val myLibraryBookItem: MyLibraryBookItem,
    private val activity: Activity
) : Function1<OpenBookHelper.OpenBookDetails, Unit> {

    override fun invoke(it: OpenBookHelper.OpenBookDetails) {
        activity.startActivityForResult(
            ServiceLocator.getInstance().navigationController
                .getBookReaderView(
                    book = myLibraryBookItem.book,
                    isTrial = myLibraryBookItem.isSample
                ),
            10001
        )
    }
}
