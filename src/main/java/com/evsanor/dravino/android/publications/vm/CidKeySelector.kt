/*
 * Function object that maps a Newspaper to its cid, so it can be passed wherever a
 * Newspaper-to-CharSequence selector is expected.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.catalog.Newspaper

internal class CidKeySelector : Function1<Newspaper, CharSequence> {
    override fun invoke(newspaper: Newspaper): CharSequence {
        return newspaper.cid
    }
}
