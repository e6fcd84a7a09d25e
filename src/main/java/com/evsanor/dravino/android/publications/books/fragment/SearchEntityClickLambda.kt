/*
 * Shared callback that ignores whatever nullable Boolean result it receives.
 */
package com.evsanor.dravino.android.publications.books.fragment

internal object SearchEntityClickLambda : (Boolean?) -> Unit {
    override fun invoke(result: Boolean?) {
        // Do nothing
    }
}
