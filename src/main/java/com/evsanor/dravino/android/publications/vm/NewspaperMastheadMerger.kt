/*
 * Attaches the masthead's value to the wrapped newspaper and returns the same Optional.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.Optional
import com.evsanor.dravino.android.core.catalog.MastheadInfo
import com.evsanor.dravino.android.core.catalog.Newspaper

internal object NewspaperMastheadMerger :
    (Optional<Newspaper>, Optional<MastheadInfo>) -> Optional<Newspaper> {
    override fun invoke(newspaper: Optional<Newspaper>, masthead: Optional<MastheadInfo>): Optional<Newspaper> {
        // Mutates the newspaper in place. When the newspaper value is null nothing is set; an
        // empty masthead sets mastHead to null.
        newspaper.value?.mastHead = masthead.value
        return newspaper
    }
}
