package com.evsanor.dravino.android.utils.misc

/** This text as a Boolean, Int, Long or Double; [defValue] when it doesn't parse ([Extensions.tryParse]). */
fun String.tryParse(defValue: Boolean): Boolean = Extensions.tryParse(this, defValue)

fun String.tryParse(defValue: Int): Int = Extensions.tryParse(this, defValue)

fun String.tryParse(defValue: Long): Long = Extensions.tryParse(this, defValue)

fun String.tryParse(defValue: Double): Double = Extensions.tryParse(this, defValue)
