/*
 * Abstract Room database class with an empty body and no DAO accessors.
 */
package com.lanvinix.dravino.android.data.database

import androidx.room.RoomDatabase

abstract class CatalogDatabase : RoomDatabase()
