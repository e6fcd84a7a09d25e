/*
 * Contract for types that expose a String type value through getType.
 */
package com.evsanor.dravino.android.utils.model

interface TypeEnum {

    fun getType(): String
}
