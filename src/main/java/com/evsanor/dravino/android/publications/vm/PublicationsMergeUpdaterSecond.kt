/*
 * Identical to the first updater: each incoming publications resource triggers a fresh
 * mergePublicationResults call, whose result is set on the mediator. The resource value is not
 * used.
 */
package com.evsanor.dravino.android.publications.vm

import androidx.lifecycle.MediatorLiveData
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult
import kotlin.jvm.internal.Lambda

private class PublicationsMergeUpdaterSecond(
    private val liveData: MediatorLiveData<Any?>,
    private val viewModel: SearchViewModel
) : Lambda<Unit>(1), Function1<Resource<PublicationsSearchResult>, Unit> {

    override fun invoke(res: Resource<PublicationsSearchResult>) {
        liveData.value = viewModel.mergePublicationResults()
    }
}
