package com.evsanor.dravino.android.publications.vm

import androidx.lifecycle.h0_2

/**
 * Lets views observe filterEvent without knowing the concrete view model.
 */
interface FilterableViewModel {

    val filterEvent: h0_2
}
