/*
 * Logs a header and then each element's toString at verbose level for every list the Flow emits,
 * passing the lists on unchanged.
 */
package com.welredor.android.common

import com.welredor.android.logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

fun <T> Flow<List<T>>.log(
    logger: Logger,
    header: String
): Flow<List<T>> = onEach {
    logger.v { "$header:" }
    it.forEach { logger.v { it.toString() } }
}
