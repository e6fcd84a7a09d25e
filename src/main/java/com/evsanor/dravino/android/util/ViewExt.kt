/*
 * Inflates layouts through the group's context, taking its layout params but not attaching by
 * default.
 */
package com.evsanor.dravino.android.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean = false): View =
    layoutInflater().inflate(layoutRes, this, attachToRoot)

fun ViewGroup.layoutInflater(): LayoutInflater =
    LayoutInflater.from(context)
