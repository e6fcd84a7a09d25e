/*
 * Function object that wraps each masthead with Optional.of, for use with Optional-based merges.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.Optional
import com.evsanor.dravino.android.core.catalog.MastheadInfo

internal object MastheadOptionalWrapper : (MastheadInfo) -> Optional<MastheadInfo> {
    override fun invoke(mh: MastheadInfo): Optional<MastheadInfo> = Optional.of(mh)
}
