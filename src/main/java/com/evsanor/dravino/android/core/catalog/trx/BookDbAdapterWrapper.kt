/*
 * Deletes a book's row through a BookDbAdapter built from the service locator's database helper.
 */
package com.evsanor.dravino.android.core.catalog.trx

import com.evsanor.dravino.android.di.ServiceLocator

object BookDbAdapterWrapper {

    fun deleteBook(cid: String) {
        BookDbAdapter(ServiceLocator.getInstance().databaseHelper!!).delete(cid)
    }

}
