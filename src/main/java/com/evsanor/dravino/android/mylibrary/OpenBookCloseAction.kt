/*
 * Binds a close callback to one set of open-book details, so it can run later with no arguments.
 */
package com.evsanor.dravino.android.mylibrary

internal class OpenBookCloseAction(
    private val doOnMessageClose: (openBookDetails: OpenBookHelper.OpenBookDetails) -> Unit,
    private val openBookDetails: OpenBookHelper.OpenBookDetails
) : () -> Unit {
    override fun invoke() = doOnMessageClose(openBookDetails)
}
