/*
 * Declares the Room database kept in user.db at schema version 11, with its entity tables and one
 * abstract DAO accessor per data area for Room to implement. The companion object holds ten
 * migrations. Each moves the schema up by exactly one version, by creating a table or adding
 * columns. getInstance registers them all so Room can chain them from the version found on disk up
 * to 11. A starting version with no registered path falls back to dropping and recreating every
 * table.
 */
package jp.co.melneren.digitalkey.repository.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.dao.ConfigApiInfoDao
import app.database.dao.ContractExpirationInfoDao
import app.database.dao.DKUserInfoDao
import app.database.dao.NoticeInfoDao
import app.database.dao.NotificationInfoDao
import app.database.dao.PropertyKeyInfoDao
import app.database.dao.ResumeDKAppDao
import app.database.dao.SettingInfoDao
import app.database.dao.StorageKeyInfoDao
import app.database.dao.StorageMyKeyInfoDao
import app.database.dao.StorageShareKeyInfoDao
import app.database.dao.TelemaInfoDao
import app.database.dao.TemporaryDKUserInfoDao
import app.database.dao.TemporaryDeleteShareKeyInfoDao
import app.database.dao.TemporaryKeyInfoDao
import app.database.dao.TemporaryLicenseAuthCodeInfoDao
import app.database.dao.TemporaryLicenseCheckInfoDao
import app.database.dao.TemporaryLicenseGranteeInfoDao
import app.database.dao.TemporaryRotationKeyInfoDao
import app.database.dao.TemporarySelectKeyNameDao
import app.database.dao.TemporaryShareKeyInfoDao
import app.database.dao.TemporaryUpdateLaterInfoDao
import app.database.dao.WaitMessageDao
import app.database.dao.WaitPushDataDao
import app.entities.AccountInfo
import app.entities.ConfigApiInfo
import app.entities.ContractExpirationInfo
import app.entities.DKUserInfo
import app.entities.EmptyKeyEntity
import app.entities.NotificationInfo
import app.entities.OAuthClientScope
import app.entities.ResumeKeyInfo
import app.entities.StorageKeyInfo
import app.entities.StorageMyKeyInfo
import app.entities.StorageShareKeyInfo
import app.entities.TelemaInfo
import app.entities.TemporaryDKUserInfo
import app.entities.TemporaryDeleteShareKeyInfo
import app.entities.TemporaryKeyInfo
import app.entities.TemporaryLicenseAuthCodeInfo
import app.entities.TemporaryLicenseCheckInfo
import app.entities.TemporaryLicenseGranteeInfo
import app.entities.TemporaryRotationKeyInfo
import app.entities.TemporaryShareKeyInfo
import app.entities.TemporarySelectKeyName
import app.entities.TemporaryUpdateLaterInfo
import app.entities.WaitMessage
import app.entities.WaitPushData
import jp.co.melneren.digitalkey.repository.local.internal.entity.NoticeInfo
import jp.co.melneren.digitalkey.repository.local.internal.entity.PropertyKeyInfo
import jp.co.melneren.digitalkey.repository.local.internal.entity.SettingInfo
import userinfo.UserInfoResponse
import userinfo.UserInfoResponseCache
import app.cache3.UserInfoResponseCacheDao

/**
 * After running migrations, Room checks the on-disk schema against these entities and refuses to
 * open if they differ. A new entity field therefore needs both a version bump and a migration
 * whose SQL matches it exactly. exportSchema writes each version's schema as JSON when a schema
 * location is configured for the build.
 */
@Database(
    entities = [
        OAuthClientScope::class,
        UserInfoResponseCache::class,
        UserInfoResponse::class,
        ConfigApiInfo::class,
        DKUserInfo::class,
        TelemaInfo::class,
        TemporaryKeyInfo::class,
        StorageKeyInfo::class,
        PropertyKeyInfo::class,
        SettingInfo::class,
        NotificationInfo::class,
        TemporaryDKUserInfo::class,
        AccountInfo::class,
        StorageMyKeyInfo::class,
        TemporaryLicenseAuthCodeInfo::class,
        TemporaryLicenseCheckInfo::class,
        TemporaryLicenseGranteeInfo::class,
        ResumeKeyInfo::class,
        EmptyKeyEntity::class,
        TemporaryShareKeyInfo::class,
        StorageShareKeyInfo::class,
        WaitMessage::class,
        WaitPushData::class,
        NoticeInfo::class,
        TemporaryDeleteShareKeyInfo::class,
        TemporaryRotationKeyInfo::class,
        TemporarySelectKeyName::class,
        TemporaryUpdateLaterInfo::class,
        ContractExpirationInfo::class
    ],
    version = 11,
    exportSchema = true,
)
/**
 * internal keeps the class visible only inside this module.
 */
internal abstract class UserDatabase : RoomDatabase() {
    /**
     * Room generates each accessor's body, and every DAO returned by one instance works on this
     * same database file.
     */
    abstract fun userInfoResponseCacheDao(): UserInfoResponseCacheDao
    abstract fun getDKUserInfoDao(): DKUserInfoDao
    abstract fun configApiInfoDao(): ConfigApiInfoDao
    abstract fun getTelemaInfoDao(): TelemaInfoDao
    abstract fun temporaryKeyInfoDao(): TemporaryKeyInfoDao
    abstract fun storageKeyInfoDao(): StorageKeyInfoDao
    abstract fun propertyKeyInfoDao(): PropertyKeyInfoDao
    abstract fun settingInfoDao(): SettingInfoDao
    abstract fun notificationInfoDao(): NotificationInfoDao
    abstract fun temporaryDKUserInfoDao(): TemporaryDKUserInfoDao
    abstract fun storageMyKeyInfoDao(): StorageMyKeyInfoDao
    abstract fun temporaryLicenseAuthCodeInfoDao(): TemporaryLicenseAuthCodeInfoDao
    abstract fun temporaryLicenseCheckInfoDao(): TemporaryLicenseCheckInfoDao
    abstract fun temporaryLicenseGranteeInfoDao(): TemporaryLicenseGranteeInfoDao
    abstract fun resumeDKAppDao(): ResumeDKAppDao
    abstract fun temporaryShareKeyInfoDao(): TemporaryShareKeyInfoDao
    abstract fun storageShareKeyInfoDao(): StorageShareKeyInfoDao
    abstract fun getWaitMessageDao(): WaitMessageDao
    abstract fun getWaitPushDataDao(): WaitPushDataDao
    abstract fun noticeInfoDao(): NoticeInfoDao
    abstract fun temporaryDeleteShareKeyInfoDao(): TemporaryDeleteShareKeyInfoDao
    abstract fun temporaryRotationKeyInfoDao(): TemporaryRotationKeyInfoDao
    abstract fun temporarySelectKeyNameDao(): TemporarySelectKeyNameDao
    abstract fun temporaryUpdateLaterInfoDao(): TemporaryUpdateLaterInfoDao
    abstract fun contractExpirationInfoDao(): ContractExpirationInfoDao

    /**
     * The migrations are private, so they take effect only through the builder in getInstance.
     */
    companion object {
        /**
         * The new table has keyInfoId as its primary key, so there is at most one row per key. IF
         * NOT EXISTS stops the step from failing when the table is already present.
         */
        private val migration1To2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `TemporaryRotationKeyInfo` " +
                        "(`keyInfoId` TEXT NOT NULL, `vin` TEXT NOT NULL, PRIMARY KEY(`keyInfoId`))"
                )
            }
        }

        /**
         * The composite primary key lets one member hold several key names but rejects a second
         * row with the same internalMemberId and keyName pair.
         */
        private val migration2To3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `TemporarySelectKeyName` (`internalMemberId` TEXT NOT NULL, " +
                        "`ownerName` TEXT NOT NULL,`vin` TEXT NOT NULL, `vehicleName` TEXT NOT NULL, " +
                        "`keyName` TEXT NOT NULL, `downloadSelectedFlag` INTEGER NOT NULL, " +
                        "`keyNameSelectableFlag` INTEGER NOT NULL, `vehicleImageUrl` TEXT NOT NULL, " +
                        "`vehicleNumber` TEXT NOT NULL, PRIMARY KEY(`internalMemberId`, `keyName`))"
                )
            }
        }

        /**
         * Both columns are nullable, so rows already in StorageKeyInfo read NULL for them after
         * the upgrade.
         */
        private val migration3To4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `StorageKeyInfo` ADD COLUMN featureLimitCancelRetryFlag INTEGER DEFAULT NULL")
                database.execSQL("ALTER TABLE `StorageKeyInfo` ADD COLUMN featureLimitHiddenExpiration INTEGER DEFAULT NULL")
            }
        }

        /**
         * This step touches two tables: it creates TemporaryUpdateLaterInfo and adds columns to
         * StorageKeyInfo and WaitMessage.
         */
        private val migration4To5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `TemporaryUpdateLaterInfo` " +
                        "(`keyInfoId` TEXT NOT NULL, PRIMARY KEY(`keyInfoId`))"
                )
                database.execSQL("ALTER TABLE `StorageKeyInfo` ADD COLUMN bleIcSwVersion TEXT DEFAULT NULL")
                database.execSQL("ALTER TABLE `StorageKeyInfo` ADD COLUMN lastCheckBleVersionDate INTEGER DEFAULT NULL")
                // SQLite allows adding a NOT NULL column only with a non-null default, so these
                // columns carry DEFAULT 0, which every existing row takes.
                database.execSQL("ALTER TABLE `StorageKeyInfo` ADD COLUMN bleIcSwTransferredFlag INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `StorageKeyInfo` ADD COLUMN bleIcSwUpdatingFlag INTEGER NOT NULL DEFAULT 0")
                // Existing WaitMessage rows get NULL for the new task id.
                database.execSQL("ALTER TABLE `WaitMessage` ADD COLUMN waitMessageTaskId TEXT DEFAULT NULL")
            }
        }

        /**
         * Adds two StorageKeyInfo columns, one defaulting to 0 and one nullable, and one nullable
         * column on TelemaInfo.
         */
        private val migration5To6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `StorageKeyInfo` ADD COLUMN bleIcSwFirmwareUpdateDelayFlag INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `StorageKeyInfo` ADD COLUMN bleIcSwFirmwareUpdateDelayVersion TEXT DEFAULT NULL")
                database.execSQL("ALTER TABLE `TelemaInfo` ADD COLUMN platformVersion TEXT DEFAULT NULL")
            }
        }

        /**
         * Existing StorageKeyInfo rows start with 0 in the new flag.
         */
        private val migration6To7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE `StorageKeyInfo` ADD COLUMN firstFeatureLimitAfterConnectedFlag INTEGER NOT NULL DEFAULT 0"
                )
            }
        }

        /**
         * The two NOT NULL flags start at 0 for existing rows, while vehicleInfoUpdatedTime stays
         * NULL until written.
         */
        private val migration7To8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `StorageKeyInfo` ADD COLUMN bleLinkStatusReceiveFlag INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `StorageKeyInfo` ADD COLUMN vehicleInfoUpdatedTime INTEGER DEFAULT NULL")
                database.execSQL("ALTER TABLE `StorageKeyInfo` ADD COLUMN bleIcSwRequiredUpdateFlag INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * Every StorageKeyInfo row present at upgrade time gets 0 in this column.
         */
        private val migration8To9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE `StorageKeyInfo` ADD COLUMN remoteControlEnabledFlag INTEGER NOT NULL DEFAULT 0"
                )
            }
        }

        /**
         * Existing notices get noticeType 0. The new ContractExpirationInfo table is keyed by VIN,
         * so each vehicle has at most one row, and its four notified flags start at 0 when an
         * insert leaves them out.
         */
        private val migration9To10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `NoticeInfo` ADD COLUMN `noticeType` INTEGER NOT NULL DEFAULT 0")
                // 対象VINテーブル情報を追加
                database.execSQL(
                    "CREATE TABLE `ContractExpirationInfo` (" +
                        "`VIN` TEXT NOT NULL, " +
                        "`vehicleName` TEXT NOT NULL, " +
                        "`serialNumber` TEXT NOT NULL, " +
                        "`optionAutoContinuationType` TEXT NOT NULL, " +
                        "`optionContractEndDateTime` TEXT NOT NULL, " +
                        "`notifiedBefore7Days` INTEGER NOT NULL DEFAULT 0, " +
                        "`notifiedBefore30Days` INTEGER NOT NULL DEFAULT 0, " +
                        "`notifiedBefore90Days` INTEGER NOT NULL DEFAULT 0, " +
                        "`notifiedBefore210Days` INTEGER NOT NULL DEFAULT 0, " +
                        "PRIMARY KEY(`VIN`))"
                )
            }
        }

        /**
         * Existing TelemaInfo rows read NULL for specialPlanDivision after the upgrade.
         */
        private val migration10To11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `TelemaInfo` ADD COLUMN `specialPlanDivision` TEXT DEFAULT NULL")
            }
        }

        /**
         * Room picks each step by its start and end versions, not by the order of these
         * addMigrations calls. For example, a device at version 4 runs 4 to 5, 5 to 6 and so on
         * through 10 to 11 when the database is first opened. A version with no complete chain to
         * 11 takes the destructive fallback and loses all stored user rows.
         */
        fun getInstance(context: Context): UserDatabase =
            Room
                .databaseBuilder(context, UserDatabase::class.java, "user.db")
                .fallbackToDestructiveMigration()
                .addMigrations(migration1To2)
                .addMigrations(migration2To3)
                .addMigrations(migration3To4)
                .addMigrations(migration4To5)
                .addMigrations(migration5To6)
                .addMigrations(migration6To7)
                .addMigrations(migration7To8)
                .addMigrations(migration8To9)
                .addMigrations(migration9To10)
                .addMigrations(migration10To11)
                .build()
    }
}
