package com.evsanor.dravino.android.core.migration

/** One upgrade step of the stored settings, run by DraviNoMigrationResolver when needed. */
interface Migration {
    fun needMigration(): Boolean
    fun migrate()
}
