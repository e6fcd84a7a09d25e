/*
 * A start-screen setting containing a pipe character is replaced with MyPublications; values
 * without a pipe are left as they are.
 */
package com.evsanor.dravino.android.core.migration

import com.evsanor.dravino.android.core.configuration.UserSettings

class MigrationForStartScreen(private val userSettings: UserSettings) : Migration {
    override fun needMigration(): Boolean = userSettings.startScreen.contains("|")

    override fun migrate() {
        userSettings.startScreen = "MyPublications"
    }
}
