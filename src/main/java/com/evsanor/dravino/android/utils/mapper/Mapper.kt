/*
 * Adds the reverse conversion, and reverseList applies reverse to each element in turn.
 */
package com.evsanor.dravino.android.utils.mapper

abstract class Mapper<From, To> : BaseMapper<From, To>() {

    abstract fun reverse(to: To): From

    fun reverseList(tos: List<To>): List<From> = tos.map {
        reverse(it)
    }
}
