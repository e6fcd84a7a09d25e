/*
 * Builds a SimpleFragmentListener and runs block on it to set handlers.
 */
package com.evsanor.dravino.android.utils.extensions

fun simpleFragmentListener(block: SimpleFragmentListener.() -> Unit) = SimpleFragmentListener().apply {
    block.invoke(this)
}
