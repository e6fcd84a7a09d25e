/*
 * Chooses whether favorite migration skips, replaces or merges target favorites.
 */
package com.evsanor.dravino.android.core.auth.migration

enum class Strategy {

    Skip,
    Overwrite,
    Merge

}
