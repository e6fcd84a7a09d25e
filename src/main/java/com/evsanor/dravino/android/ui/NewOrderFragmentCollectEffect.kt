/*
 * Inlined forwarder handing each order effect to the fragment's processViewEffect.
 */
package com.evsanor.dravino.android.ui

internal inline fun NewOrderFragment.collectEffect(effect: NewOrderContract.Effect) {
    processViewEffect(effect)
}
