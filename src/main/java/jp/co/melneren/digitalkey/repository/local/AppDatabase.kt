/*
 * Declares the Room database stored in app.db with six entity tables and four DAO accessors whose
 * bodies Room generates; callers get an instance through getInstance and reach the tables only
 * through those DAOs.
 */
package jp.co.melneren.digitalkey.repository.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.cache.CarImageCache
import app.cache.CONF006_TutorialPictureCache as TutorialPictureCache
import app.cache.CONF005_VersionCache as VersionCache
import app.cache2.CacheDao
import app.cache2.PictureDao
import app.cache2.VersionDao
import app.database.dao.AppStateDao
import app.entities.AppState
import app.entities.OAuthClientScope
import userinfo.UserInfoResponseCache

@Database(
    entities = [
        AppState::class,
        VersionCache::class,
        TutorialPictureCache::class,
        OAuthClientScope::class,
        UserInfoResponseCache::class,
        CarImageCache::class
    ],
    version = 1,
    exportSchema = true,
)
internal abstract class AppDatabase : RoomDatabase() {
    abstract fun appStateDao(): AppStateDao
    abstract fun versionDao(): VersionDao
    abstract fun pictureDao(): PictureDao
    abstract fun cacheDao(): CacheDao

    companion object {

        /**
         * Builds a new instance on every call; nothing here caches it. No migrations are
         * registered, so destructive fallback means any schema version change drops and recreates
         * the tables, losing their rows.
         */
        fun getInstance(context: Context): AppDatabase =
            Room
                .databaseBuilder(context, AppDatabase::class.java, "app.db")
                .fallbackToDestructiveMigration()
                .build()
    }
}
