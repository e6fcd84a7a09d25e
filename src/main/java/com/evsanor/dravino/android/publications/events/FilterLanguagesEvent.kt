/*
 * FilterEvent subtype pairing a NewspaperFilter and an anchor View with a list of languages.
 */
package com.evsanor.dravino.android.publications.events

import android.view.View
import com.evsanor.dravino.android.core.catalog.Language
import com.evsanor.dravino.android.core.catalog.NewspaperFilter

class FilterLanguagesEvent(
    val filter: NewspaperFilter,
    val languages: List<Language>,
    val anchor: View
) : FilterEvent()
