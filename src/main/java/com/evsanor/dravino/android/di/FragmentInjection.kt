/*
 * Holds one shared, nullable FragmentComponent, which stays null until something assigns it.
 */
package com.evsanor.dravino.android.di

object FragmentInjection {
    var component: FragmentComponent? = null
}
