package com.evsanor.dravino.android.utils.extensions

import ex.a_2
import io.reactivex.disposables.b_2
import io.reactivex.disposables.c_2
import io.reactivex.g0
import io.reactivex.i_2
import io.reactivex.internal.operators.maybe.d_2
import io.reactivex.m_2
import io.reactivex.t_2

// Each subscribeEmpty ignores emitted values and only logs errors
fun io.reactivex.b_2.subscribeEmpty(): c_2 = l({ e -> a_2.a.e(e) }, {})

/**
 * Unlike the b_2 version, the error handler is passed second here.
 */
fun g0<out Any>.subscribeEmpty(): c_2 = l({}, { e -> a_2.a.e(e) })

fun t_2<out Any>.subscribeEmpty() = subscribe({}, { e -> a_2.a.e(e) })

fun i_2<out Any>.subscribeEmpty() = o({}, { e -> a_2.a.e(e) })

fun m_2<out Any>.subscribeEmpty(): c_2 {
    // The observer is built directly so it can be subscribed with e and returned as the c_2
    // handle.
    val observer = d_2({ _: Any -> }, { e: Throwable -> a_2.a.e(e) })
    e(observer)
    return observer
}

/**
 * Enables `+=` to add a c_2 to a b_2.
 */
operator fun b_2.plusAssign(disposable: c_2) {
    b(disposable)
}
