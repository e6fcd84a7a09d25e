/*
 * Singleton Reason subtype; as an object, it is matched by identity.
 */
package com.evsanor.dravino.android.radio.events

object NextArticle : Reason()
