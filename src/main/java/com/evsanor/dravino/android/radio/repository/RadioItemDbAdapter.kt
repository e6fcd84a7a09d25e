/*
 * Stores radio progress for each issue in the newspaper_radio table, keyed by service id and issue
 * id. getData reads the matching rows through the inherited getEntities helper. insert and update
 * write the current article, the current section and the opened-articles value. insert adds a new
 * row that includes both key columns. update rewrites only the progress columns of the row whose
 * key matches, so the caller has to know which of the two applies.
 */
package com.evsanor.dravino.android.radio.repository

import timber.log.Timber
import android.content.ContentValues
import android.database.Cursor
import com.evsanor.dravino.android.core.catalog.trx.BaseDbAdapter
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.radio.model.RadioItem

object RadioItemDbAdapter : BaseDbAdapter() {
    @JvmStatic
    fun getData(serviceId: Long, item: RadioItem): Cursor? {
        val db = ServiceLocator.getInstance().databaseHelper.database
        return getEntities(
            db,
            "newspaper_radio",
            null,
            "SERVICE_ID=? AND ISSUE_ID=?",
            arrayOf(serviceId.toString(), item.issueId),
            null
        )
    }

    @JvmStatic
    fun insert(serviceId: Long, item: RadioItem) {
        val initialValues = ContentValues().apply {
            // The column names here are lowercase while the selections use uppercase; SQLite
            // column names are case-insensitive, so both refer to the same columns.
            put("service_id", serviceId)
            put("issue_id", item.issueId)
            put("current_article", item.mCurrentArticle)
            put("current_section", item.mCurrentSection)
            // Saved as the toString text of the value rather than as a structured column.
            put("opened_articles", item.mLicenseOpenedArticles.toString())
        }

        // A null database means nothing is written. Exceptions from the insert are logged and not
        // rethrown.
        ServiceLocator.getInstance().databaseHelper.database?.let {
            try {
                it.insert("newspaper_radio", null, initialValues)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    @JvmStatic
    fun update(serviceId: Long, item: RadioItem) {
        val initialValues = ContentValues().apply {
            put("current_article", item.mCurrentArticle)
            put("current_section", item.mCurrentSection)
            put("opened_articles", item.mLicenseOpenedArticles.toString())
        }

        ServiceLocator.getInstance().databaseHelper.database?.let {
            try {
                // Changes only the row whose service and issue ids match; the key columns
                // themselves are left as they are.
                it.update(
                    "newspaper_radio", initialValues, "SERVICE_ID=? AND ISSUE_ID=?",
                    arrayOf(serviceId.toString(), item.issueId)
                )
            } catch (ex: Exception) {
                Timber.e(ex)
            }
        }
    }

}
