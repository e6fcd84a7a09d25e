/*
 * Adds a layoutInflater property to any Context or ViewGroup; the ViewGroup version uses the
 * group's own context.
 */
package com.evsanor.dravino.android.extenstions

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

val Context.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(this)

val ViewGroup.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(context)
