package com.evsanor.dravino.android.utils.extensions

import kotlinx.coroutines.flow.Flow
/** Creates the value array used when combining [flows]. */
@PublishedApi
internal fun combineArrayFactory(flows: Array<Flow<*>>): Array<Any?> = arrayOfNulls(flows.size)
