/*
 * Base for one-way converters; mapList applies map to each element in order.
 */
package com.evsanor.dravino.android.utils.mapper

abstract class BaseMapper<From, To> {
    abstract fun map(from: From): To

    open fun mapList(froms: List<From>): List<To> = froms.map {
        map(it)
    }
}
