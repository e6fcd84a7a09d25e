/*
 * Contract for a single step that migrates data into a target Service.
 */
package com.evsanor.dravino.android.core.auth.migration

import com.evsanor.dravino.android.core.Service

import io.reactivex.Completable

interface Migration {

    fun migrate(from: String, to: Service): Completable

}
