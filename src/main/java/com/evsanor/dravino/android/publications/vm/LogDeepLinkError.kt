package com.evsanor.dravino.android.publications.vm

internal class LogDeepLinkError : Function1<Throwable, Unit> {
    /**
     * Takes the throwable as given, without wrapping or filtering it.
     */
    override fun invoke(throwable: Throwable) {
        ex.a_2.a.e(throwable)
    }
}
