/*
 * Holds a server command, made of a type and optional text data, with a case-insensitive parser
 * for the type name.
 */
package com.evsanor.dravino.android.network.requesthelper

class DqCommand(var type: Type = Type.Action, var data: String? = null) {

    enum class Type{
        Alert,
        ReloadCatalog,
        Action;

        companion object{
            /**
             * Both spellings of reload catalog are accepted, and a null or unknown name falls back
             * to Action.
             */
            fun fromString(value: String?) = when (value?.lowercase()) {
                "alert" -> Alert
                "reload_catalog", "reloadcatalog" -> ReloadCatalog
                "action" -> Action
                else -> Action
            }
        }
    }

}
