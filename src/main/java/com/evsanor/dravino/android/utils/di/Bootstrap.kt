/*
 * Declares init, which takes a Context and has an empty body.
 */
package com.evsanor.dravino.android.utils.di

import android.content.Context

fun init(context: Context) {
}
