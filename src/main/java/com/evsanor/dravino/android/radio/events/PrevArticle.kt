package com.evsanor.dravino.android.radio.events

/**
 * Singleton Reason subtype; code can compare against it with is or ==.
 */
object PrevArticle : Reason()
