/*
 * Runs each migration in the list in order, calling migrate only on those whose needMigration
 * check reports true.
 */
package com.evsanor.dravino.android.core.migration

import com.evsanor.dravino.android.core.configuration.UserSettings

class DraviNoMigrationResolver(userSettings: UserSettings) {

    private val migrations: List<MigrationForStartScreen> = listOf(
        MigrationForStartScreen(userSettings)
    )

    fun migrate() {
        migrations.forEach {
            if (it.needMigration()) {
                it.migrate()
            }
        }
    }

}
