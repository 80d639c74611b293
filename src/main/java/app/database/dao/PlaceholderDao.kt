package app.database.dao

import androidx.room.Dao

/**
 * クエリを持たないDao
 */
@Dao
abstract class PlaceholderDao {}
