package com.evsanor.dravino.android.core

import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.di.ServiceLocator

/** Whether the issue of [newspaper] stands in the library as a sample (a preview of a paid issue). */
fun isSampleIssue(newspaper: Newspaper): Boolean =
    ServiceLocator.getInstance().myLibraryCatalog.findItem(newspaper.cid, newspaper.issueDate)?.isSample == true
