/*
 * Defines a single dispatch call and a factory contract whose shared FACTORY builds
 * ResultDispatcher instances.
 */
package app.result

import outcome.ResultValue

interface Dispatcher {

    fun dispatch()

    interface Factory {
        fun create(target: Target2, result: ResultValue): Dispatcher

        companion object Holder {
            @JvmField
            val FACTORY: Factory = ResultDispatcher.DispatcherFactory()
        }
    }

}
