/*
 * Defines one asynchronous operation that produces a direct link string for a service, leaving how
 * the link is built to implementations.
 */
package com.evsanor.dravino.android.core.sharing

import android.app.Activity
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.Issue
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet
import io.reactivex.Single

interface SharingUseCase {
    /**
     * Article, issue, page set and pages are all nullable, so callers may pass any subset of them.
     */
    fun createDirectLink(
        activity: Activity,
        service: Service,
        article: Article?,
        issue: Issue?,
        pageSet: PageSet?,
        pages: Set<Int>?
    ): Single<String>
}
