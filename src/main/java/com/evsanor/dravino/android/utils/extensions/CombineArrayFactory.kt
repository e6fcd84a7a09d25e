package com.evsanor.dravino.android.utils.extensions

import pu.Flow2

/** Creates the value array used when combining [flows]. */
@PublishedApi
internal fun combineArrayFactory(flows: Array<Flow2<*>>): Array<Any?> = arrayOfNulls(flows.size)
