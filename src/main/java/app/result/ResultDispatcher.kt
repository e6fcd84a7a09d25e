/*
 * Routes one ResultValue to the Target2 callback that matches its runtime type.
 */
package app.result

import outcome.Monoid
import outcome.PredicateSet
import outcome.ResultValue

class ResultDispatcher(
    private val target: Target2,
    private val result: ResultValue
) : Dispatcher {

    override fun dispatch() {
        // Values that are neither a Monoid nor a PredicateSet produce no call.
        when (val currResult = result) {
            is Monoid -> target.onMonoid(currResult.value())
            is PredicateSet -> target.onPredicateSet(currResult.predicates())
        }
    }

    class DispatcherFactory : Dispatcher.Factory {
        override fun create(target: Target2, result: ResultValue): Dispatcher {
            return ResultDispatcher(target = target, result = result)
        }

        /**
         * The factory holds no state, so any two instances compare equal and hash by class.
         */
        override fun equals(other: Any?): Boolean {
            return other is DispatcherFactory
        }

        override fun hashCode(): Int {
            return DispatcherFactory::class.java.hashCode()
        }
    }

}
