/*
 * Holds the app-wide ServiceComponent, which stays null until assigned.
 */
package com.evsanor.dravino.android.di

object ServiceInjection {
    var component: ServiceComponent? = null
}
