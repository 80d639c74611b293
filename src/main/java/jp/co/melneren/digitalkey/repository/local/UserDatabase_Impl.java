/*
 * Builds and checks the local SQLite store behind UserDatabase through the Room runtime.
 * createOpenHelper gives RoomOpenHelper a delegate that creates, drops, opens and validates 29
 * tables, tagged with a schema version and an identity hash that createAllTables also writes into
 * room_master_table. Each table name appears in five lists that must agree: the CREATE statements,
 * the DROP statements, the expected TableInfo checks, the InvalidationTracker names and the DELETE
 * statements in clearAllTables. Each DAO accessor builds its implementation lazily through
 * double-checked locking on this instance and passes it the database itself.
 * getRequiredTypeConverters maps each DAO interface to the converter list its implementation class
 * reports, and no auto-migrations are declared.
 */
package jp.co.melneren.digitalkey.repository.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.cache3.UserInfoCacheDao;
import app.cache3.UserInfoResponseCacheDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.database.dao.ConfigApiInfoDao;
import app.database.dao.ConfigApiInfoDao2;
import app.database.dao.ContractExpirationDaoImpl;
import app.database.dao.ContractExpirationInfoDao;
import app.database.dao.DKUserInfoDao;
import app.database.dao.NoticeDao;
import app.database.dao.NoticeInfoDao;
import app.database.dao.NotificationInfoDao;
import app.database.dao.NotificationInfoDaoImpl;
import app.database.dao.PlaceholderDao;
import app.database.dao.PropertyKeyInfoDao;
import app.database.dao.PropertyKeyInfoDao2;
import app.database.dao.RequiredConvertersDao;
import app.database.dao.ResumeDKAppDao;
import app.database.dao.ResumeDao;
import app.database.dao.SettingInfoDao;
import app.database.dao.SettingInfoDaoImpl;
import app.database.dao.StorageKeyInfoDao;
import app.database.dao.StorageKeyInfoDaoImpl;
import app.database.dao.StorageMyKeyInfoDao;
import app.database.dao.StorageMyKeyInfoDao2;
import app.database.dao.StorageShareKeyDaoImpl;
import app.database.dao.StorageShareKeyInfoDao;
import app.database.dao.TelemaInfoDao;
import app.database.dao.TelemaInfoDaoImpl;
import app.database.dao.TemporaryDKUserInfoDao;
import app.database.dao.TemporaryDeleteShareKeyDao;
import app.database.dao.TemporaryDeleteShareKeyInfoDao;
import app.database.dao.TemporaryKeyInfoDao;
import app.database.dao.TemporaryKeyInfoDaoImpl;
import app.database.dao.TemporaryLicenseAuthCodeInfoDao;
import app.database.dao.TemporaryLicenseAuthCodeInfoDao2;
import app.database.dao.TemporaryLicenseCheckInfoDao;
import app.database.dao.TemporaryLicenseCheckInfoDaoImpl;
import app.database.dao.TemporaryLicenseDao;
import app.database.dao.TemporaryLicenseGranteeInfoDao;
import app.database.dao.TemporaryRotationKeyInfoDao;
import app.database.dao.TemporaryRotationKeyInfoDaoImpl;
import app.database.dao.TemporaryShareKeyDao;
import app.database.dao.TemporaryShareKeyInfoDao;
import app.database.dao.TemporarySelectKeyDaoImpl;
import app.database.dao.TemporarySelectKeyNameDao;
import app.database.dao.TemporaryUpdateLaterInfoDao;
import app.database.dao.TemporaryUpdateLaterInfoDaoImpl;
import app.database.dao.TemporaryUserInfoDaoImpl;
import app.database.dao.UserInfoDaoImpl;
import app.database.dao.WaitMessageDao;
import app.database.dao.WaitMessageDaoImpl;
import app.database.dao.WaitPushDataDao;
import app.database.dao.WaitPushDataDaoImpl;

/**
 * Room finds this subclass of UserDatabase by name and instantiates it. It holds no row data of
 * its own. It keeps the schema text, the schema checks and one cached DAO per accessor, all
 * working through the SupportSQLiteDatabase that onOpen stores in mDatabase. A column change to
 * any entity means editing its CREATE statement, its expected TableInfo block and both copies of
 * the identity hash together; otherwise opening the file fails the validation or the identity
 * check.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDatabase_Impl extends UserDatabase {
  // Each volatile DAO field below stays null until its accessor's first call and is never cleared
  // in this class. Because the field is volatile, the unlocked null check in an accessor sees
  // either null or a fully constructed DAO that another thread published inside the synchronized
  // block, never a half-built object.
  private volatile UserInfoResponseCacheDao _userInfoResponseCacheDao;

  private volatile ConfigApiInfoDao _configApiInfoDao;

  // Declared as DKUserInfoDao, but getDKUserInfoDao fills it with a UserInfoDaoImpl. Callers only
  // ever see the interface type.
  private volatile DKUserInfoDao _dKUserInfoDao;

  private volatile TelemaInfoDao _telemaInfoDao;

  private volatile TemporaryKeyInfoDao _temporaryKeyInfoDao;

  private volatile StorageKeyInfoDao _storageKeyInfoDao;

  private volatile PropertyKeyInfoDao _propertyKeyInfoDao;

  private volatile SettingInfoDao _settingInfoDao;

  private volatile NotificationInfoDao _notificationInfoDao;

  private volatile TemporaryDKUserInfoDao _temporaryDKUserInfoDao;

  private volatile StorageMyKeyInfoDao _storageMyKeyInfoDao;

  // Filled with a TemporaryLicenseAuthCodeInfoDao2. That same class reports this interface's
  // converter list in getRequiredTypeConverters.
  private volatile TemporaryLicenseAuthCodeInfoDao _temporaryLicenseAuthCodeInfoDao;

  private volatile TemporaryLicenseCheckInfoDao _temporaryLicenseCheckInfoDao;

  private volatile TemporaryLicenseGranteeInfoDao _temporaryLicenseGranteeInfoDao;

  private volatile ResumeDKAppDao _resumeDKAppDao;

  private volatile TemporaryShareKeyInfoDao _temporaryShareKeyInfoDao;

  private volatile StorageShareKeyInfoDao _storageShareKeyInfoDao;

  private volatile WaitMessageDao _waitMessageDao;

  private volatile WaitPushDataDao _waitPushDataDao;

  private volatile NoticeInfoDao _noticeInfoDao;

  private volatile TemporaryDeleteShareKeyInfoDao _temporaryDeleteShareKeyInfoDao;

  private volatile TemporaryRotationKeyInfoDao _temporaryRotationKeyInfoDao;

  private volatile TemporarySelectKeyNameDao _temporarySelectKeyNameDao;

  private volatile TemporaryUpdateLaterInfoDao _temporaryUpdateLaterInfoDao;

  // contractExpirationInfoDao, the accessor for this last field, is the first accessor defined
  // below, so field order and accessor order differ. Neither order affects behaviour.
  private volatile ContractExpirationInfoDao _contractExpirationInfoDao;

  // The Room runtime calls this while building the database. It wraps a RoomOpenHelper callback
  // around the helper made by the configured factory, so the delegate below runs when the file is
  // created, migrated or opened. Building the helper does not run the delegate; the callbacks fire
  // when the helper first opens the database.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 11 is the schema version that the helper compares with the file's stored user version. A
    // lower stored version runs migrations from the configuration, or dropAllTables plus
    // createAllTables if destructive fallback is allowed; an equal one goes to the identity check
    // on open. The two strings after the delegate are the identity hash and a legacy hash accepted
    // for older files. The first must equal the string that createAllTables writes into
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(11) {
      // Runs when the helper creates a new file, and again right after dropAllTables during a
      // destructive rebuild. IF NOT EXISTS lets every statement succeed over a schema that is
      // already partly present.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The composite primary key runs in the order client_id, client_secret, scope, so each
        // triple has exactly one row. The three single-column indexes created next let a lookup on
        // any one of those columns use an index instead of a scan. userId is the only nullable
        // column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SampleAuthInfo` (`scope` TEXT NOT NULL, `accessToken` TEXT NOT NULL, `refreshToken` TEXT NOT NULL, `userId` TEXT, `client_id` TEXT NOT NULL, `client_secret` TEXT NOT NULL, PRIMARY KEY(`client_id`, `client_secret`, `scope`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SampleAuthInfo_client_id` ON `SampleAuthInfo` (`client_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SampleAuthInfo_client_secret` ON `SampleAuthInfo` (`client_secret`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SampleAuthInfo_scope` ON `SampleAuthInfo` (`scope`)");
        // One row per accessToken string, and every column is NOT NULL. An insert that lacks any
        // field fails in SQLite itself rather than in Java code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AccessTokenResponseCache` (`accessToken` TEXT NOT NULL, `tokenType` TEXT NOT NULL, `idToken` TEXT NOT NULL, `expiresIn` INTEGER NOT NULL, `scope` TEXT NOT NULL, `refreshToken` TEXT NOT NULL, PRIMARY KEY(`accessToken`))");
        // Keyed by sub, with every profile column NOT NULL. termsAgreement is declared TEXT, not
        // INTEGER, and the validation block below expects that type.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserInfoResponseCache` (`sub` TEXT NOT NULL, `email` TEXT NOT NULL, `formatted` TEXT NOT NULL, `familyName` TEXT NOT NULL, `givenName` TEXT NOT NULL, `familyNameKana` TEXT NOT NULL, `givenNameKana` TEXT NOT NULL, `termsAgreement` TEXT NOT NULL, PRIMARY KEY(`sub`))");
        // id is an INTEGER PRIMARY KEY, so it aliases the rowid. A caller that writes the same id
        // each time keeps at most one row. All nine other columns are required TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ConfigApiInfo` (`id` INTEGER NOT NULL, `authz` TEXT NOT NULL, `token` TEXT NOT NULL, `refresh` TEXT NOT NULL, `revoke` TEXT NOT NULL, `userinfo` TEXT NOT NULL, `reject` TEXT NOT NULL, `federation` TEXT NOT NULL, `helpUrl` TEXT NOT NULL, `scope` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // deviceId is the only required column. Every token, expiry, name and status column may be
        // NULL, so code reading this table must handle absent values. The INTEGER status columns
        // hold whatever integers the entity writes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DKUserInfo` (`deviceId` TEXT NOT NULL, `deviceToken` TEXT, `sub` TEXT, `accessToken` TEXT, `refreshToken` TEXT, `expiresToken` INTEGER, `SPPassPort` TEXT, `expiresSPPassPort` INTEGER, `familyName` TEXT, `givenName` TEXT, `email` TEXT, `lastUsedKeyInfoId` TEXT, `logoutStatus` INTEGER, `bleConnectivity` INTEGER, `vibrationSensor` INTEGER, `batteryInformation` INTEGER, `emptyInformation` INTEGER, PRIMARY KEY(`deviceId`))");
        // Keyed by the upper-case VIN column. expiresTelemaPassPort is the only INTEGER column;
        // all other non-key columns are nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TelemaInfo` (`VIN` TEXT NOT NULL, `Service` TEXT, `internalMemberId` TEXT, `telemaPassPort` TEXT, `expiresTelemaPassPort` INTEGER, `authorityType` TEXT, `platformVersion` TEXT, `specialPlanDivision` TEXT, PRIMARY KEY(`VIN`))");
        // Also keyed by VIN, so there is at most one row per vehicle identifier. vehicleName and
        // number are the only required non-key columns. keyInfoId may be NULL here, unlike in
        // StorageKeyInfo where it is the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TemporaryKeyInfo` (`VIN` TEXT NOT NULL, `keyInfoId` TEXT, `keyName` TEXT, `vehicleName` TEXT NOT NULL, `number` TEXT NOT NULL, `vehicleImagePass` TEXT, `InternalMemberId` TEXT, `oldDeviceId` TEXT, PRIMARY KEY(`VIN`))");
        // The widest table, keyed by keyInfoId. The seven flag columns declared INTEGER NOT NULL
        // have no DEFAULT, so every insert must supply them. By contrast,
        // featureLimitCancelRetryFlag, registeredDate and vehicleInfoUpdatedTime may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StorageKeyInfo` (`keyInfoId` TEXT NOT NULL, `keyName` TEXT NOT NULL, `vehicleName` TEXT NOT NULL, `vehicleImagePass` TEXT, `number` TEXT NOT NULL, `VIN` TEXT NOT NULL, `iconPlacementPattern` TEXT, `registeredDate` INTEGER, `userName` TEXT, `keyType` TEXT, `KeyInfoEvent` TEXT, `featureLimitCancelRetryFlag` INTEGER, `featureLimitHiddenExpiration` INTEGER, `bleIcSwVersion` TEXT, `lastCheckBleVersionDate` INTEGER, `bleIcSwTransferredFlag` INTEGER NOT NULL, `bleIcSwUpdatingFlag` INTEGER NOT NULL, `bleIcSwFirmwareUpdateDelayFlag` INTEGER NOT NULL, `bleIcSwFirmwareUpdateDelayVersion` TEXT, `firstFeatureLimitAfterConnectedFlag` INTEGER NOT NULL, `bleIcSwRequiredUpdateFlag` INTEGER NOT NULL, `bleLinkStatusReceiveFlag` INTEGER NOT NULL, `vehicleInfoUpdatedTime` INTEGER, `remoteControlEnabledFlag` INTEGER NOT NULL, PRIMARY KEY(`keyInfoId`))");
        // Per-key settings keyed by keyInfoId. Apart from the key, enableOpeProhibitTime is the
        // only required column. The two battery alarm columns are TEXT, while the permit columns
        // are nullable INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PropertyKeyInfo` (`keyInfoId` TEXT NOT NULL, `enableOpeProhibitTime` INTEGER NOT NULL, `startTime` TEXT, `endTime` TEXT, `batteryLowAlarmTwentyPer` TEXT, `batteryLowAlarmTenPer` TEXT, `bleAreaValue` INTEGER, `permitDoorLock` INTEGER, `permitStartEngine` INTEGER, `permitTrunkLock` INTEGER, `settingVehicleExpirationDate` INTEGER, PRIMARY KEY(`keyInfoId`))");
        // Two columns: an integer key and a nullable notificationSetting text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SettingInfo` (`id` INTEGER NOT NULL, `notificationSetting` TEXT, PRIMARY KEY(`id`))");
        // Keyed by the TEXT notificationId. Receive time, weight and alreadyRead are all required
        // integers, so no row can be stored without a read state.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NotificationInfo` (`notificationId` TEXT NOT NULL, `notificationContents` TEXT NOT NULL, `notificationReceiveTime` INTEGER NOT NULL, `notificationWeight` INTEGER NOT NULL, `alreadyRead` INTEGER NOT NULL, PRIMARY KEY(`notificationId`))");
        // Integer-keyed row of nullable integers. Its logoutStatus column is separate from the one
        // in DKUserInfo, so writing one does not change the other.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TemporaryDKUserInfo` (`id` INTEGER NOT NULL, `pairingStartTime` INTEGER, `firstActivatedFlg` INTEGER, `verificationResult` INTEGER, `logoutStatus` INTEGER, PRIMARY KEY(`id`))");
        // Keyed by keyInfoId with every column required, including the INTEGER timeStamp.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DeleteKeyInfo` (`keyInfoId` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, `keyType` TEXT NOT NULL, `keyName` TEXT NOT NULL, `vehicleName` TEXT NOT NULL, PRIMARY KEY(`keyInfoId`))");
        // Keyed by keyInfoId, with a required integer availableTokenNumber beside it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StorageMyKeyInfo` (`keyInfoId` TEXT NOT NULL, `availableTokenNumber` INTEGER NOT NULL, PRIMARY KEY(`keyInfoId`))");
        // Integer-keyed. authCodeExpirationDate is stored as TEXT, so SQL ordering or comparison
        // on it works on strings, not numbers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TemporaryLicenseAuthCodeInfo` (`id` INTEGER NOT NULL, `authCode` TEXT NOT NULL, `authCodeExpirationDate` TEXT NOT NULL, `tokenType` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by freeItem rather than by a numeric id. licenseRegistDate is required TEXT, and
        // ownerName, relationid and serviceName may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TemporaryLicenseCheckInfo` (`freeItem` TEXT NOT NULL, `licenseRegistDate` TEXT NOT NULL, `ownerName` TEXT, `relationid` TEXT, `serviceName` TEXT, PRIMARY KEY(`freeItem`))");
        // Integer key with nullable scim and userName columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TemporaryLicenseGranteeInfo` (`id` INTEGER NOT NULL, `scim` TEXT, `userName` TEXT, PRIMARY KEY(`id`))");
        // id is AUTOINCREMENT, so SQLite gives each new row an id above any id ever used in this
        // table, even after deletions. resumeKeyInfoId is the only other required column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ResumeDKApp` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `resumeKeyInfoId` TEXT NOT NULL, `resumeKeyName` TEXT, `resumeDate` TEXT, `resumeControl` TEXT, `resumeRemoteResult` TEXT, `resumeAdviceNG` TEXT, `resumeErrorCode` TEXT)");
        // Integer key. VIN and vehicleName are required and the rest may be NULL. The member id
        // column is spelled InternalMemberId, as in TemporaryKeyInfo.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TemporaryReceiveInfo` (`id` INTEGER NOT NULL, `InternalMemberId` TEXT, `VIN` TEXT NOT NULL, `keyName` TEXT, `vehicleName` TEXT NOT NULL, `vehicleImagePass` TEXT, `shareUserName` TEXT, `shareKeyPermissionInfo` TEXT, PRIMARY KEY(`id`))");
        // Integer key with a required keyInfoId. The share settings here may be NULL, whereas the
        // same-named columns in StorageShareKeyInfo are all NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TemporaryShareKeyInfo` (`id` INTEGER NOT NULL, `keyInfoId` TEXT NOT NULL, `shareKeyName` TEXT, `permissionList` TEXT, `enableVehicleExpirationDate` INTEGER, `startDate` TEXT, `expirationDate` TEXT, PRIMARY KEY(`id`))");
        // storageShareKeyId is AUTOINCREMENT and is the key, so several rows may carry the same
        // keyInfoId. Every other column is required, including startDate and expirationDate stored
        // as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StorageShareKeyInfo` (`storageShareKeyId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyInfoId` TEXT NOT NULL, `vin` TEXT NOT NULL, `shareKeyName` TEXT NOT NULL, `permissionList` TEXT NOT NULL, `enableVehicleExpirationDate` INTEGER NOT NULL, `startDate` TEXT NOT NULL, `expirationDate` TEXT NOT NULL, `scim` TEXT NOT NULL, `userName` TEXT NOT NULL)");
        // Keyed by the TEXT waitMessageDate, so two messages with the same date string cannot both
        // be stored. What happens on such an insert depends on the DAO's conflict handling.
        // waitMessagePriority is a required integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WaitMessage` (`waitMessageDate` TEXT NOT NULL, `waitMessageType` TEXT NOT NULL, `waitMessagePriority` INTEGER NOT NULL, `waitMessageId` TEXT, `waitMessageDetail` TEXT, `waitMessageTaskId` TEXT, PRIMARY KEY(`waitMessageDate`))");
        // Uses the same key column name as WaitMessage, but no foreign key is declared, so SQLite
        // does not tie a payload row to a message row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WaitPushData` (`waitMessageDate` TEXT NOT NULL, `waitPushPayload` TEXT NOT NULL, PRIMARY KEY(`waitMessageDate`))");
        // noticeId is AUTOINCREMENT, and noticeType has DEFAULT 0, so an insert that omits
        // noticeType stores 0. The validation block for this table expects that default as the
        // string "0".
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NoticeInfo` (`noticeId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `noticeTitle` TEXT NOT NULL, `noticeDetail` TEXT NOT NULL, `noticeDate` INTEGER NOT NULL, `noticeType` INTEGER NOT NULL DEFAULT 0)");
        // Keyed by keyInfoId with a required vin.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TemporaryDeleteShareKeyInfo` (`keyInfoId` TEXT NOT NULL, `vin` TEXT NOT NULL, PRIMARY KEY(`keyInfoId`))");
        // Same two-column shape as TemporaryDeleteShareKeyInfo, but kept as a separate table with
        // its own rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TemporaryRotationKeyInfo` (`keyInfoId` TEXT NOT NULL, `vin` TEXT NOT NULL, PRIMARY KEY(`keyInfoId`))");
        // Composite key (internalMemberId, keyName). The same key name may appear under different
        // member ids, and one member id may hold several key names. All nine columns are required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TemporarySelectKeyName` (`internalMemberId` TEXT NOT NULL, `vin` TEXT NOT NULL, `ownerName` TEXT NOT NULL, `vehicleName` TEXT NOT NULL, `keyName` TEXT NOT NULL, `downloadSelectedFlag` INTEGER NOT NULL, `keyNameSelectableFlag` INTEGER NOT NULL, `vehicleImageUrl` TEXT NOT NULL, `vehicleNumber` TEXT NOT NULL, PRIMARY KEY(`internalMemberId`, `keyName`))");
        // Each row holds only a keyInfoId, so a row's presence is all it records. A second insert
        // of the same id collides on the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TemporaryUpdateLaterInfo` (`keyInfoId` TEXT NOT NULL, PRIMARY KEY(`keyInfoId`))");
        // Keyed by VIN. The four notifiedBefore columns default to 0, so a row inserted without
        // them starts with each of those flags at 0. Both contract date values are stored as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ContractExpirationInfo` (`VIN` TEXT NOT NULL, `vehicleName` TEXT NOT NULL, `serialNumber` TEXT NOT NULL, `optionAutoContinuationType` TEXT NOT NULL, `optionContractEndDateTime` TEXT NOT NULL, `notifiedBefore7Days` INTEGER NOT NULL DEFAULT 0, `notifiedBefore30Days` INTEGER NOT NULL DEFAULT 0, `notifiedBefore90Days` INTEGER NOT NULL DEFAULT 0, `notifiedBefore210Days` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`VIN`))");
        // room_master_table holds the identity hash that RoomOpenHelper reads back on later opens.
        // If the stored hash matches neither hash passed to the helper, opening fails with an
        // IllegalStateException instead of running on an unknown schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row, so running createAllTables again
        // overwrites the stored hash instead of adding a second row. This literal must stay equal
        // to the first hash argument passed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0f54d124fb44dc97d1374fb69f85ab86')");
      }

      // The helper calls this during a destructive migration and follows it with createAllTables,
      // so every row in these tables is lost. room_master_table is not dropped here;
      // createAllTables rewrites its row afterwards.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets the sequence run on a file where some tables were never created. No
        // foreign keys link the tables, so the drop order does not matter.
        _db.execSQL("DROP TABLE IF EXISTS `SampleAuthInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `AccessTokenResponseCache`");
        _db.execSQL("DROP TABLE IF EXISTS `UserInfoResponseCache`");
        _db.execSQL("DROP TABLE IF EXISTS `ConfigApiInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `DKUserInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `TelemaInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `TemporaryKeyInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `StorageKeyInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `PropertyKeyInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `SettingInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `NotificationInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `TemporaryDKUserInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `DeleteKeyInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `StorageMyKeyInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `TemporaryLicenseAuthCodeInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `TemporaryLicenseCheckInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `TemporaryLicenseGranteeInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `ResumeDKApp`");
        _db.execSQL("DROP TABLE IF EXISTS `TemporaryReceiveInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `TemporaryShareKeyInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `StorageShareKeyInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `WaitMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `WaitPushData`");
        _db.execSQL("DROP TABLE IF EXISTS `NoticeInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `TemporaryDeleteShareKeyInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `TemporaryRotationKeyInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `TemporarySelectKeyName`");
        _db.execSQL("DROP TABLE IF EXISTS `TemporaryUpdateLaterInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `ContractExpirationInfo`");
        // mCallbacks is null when no RoomDatabase.Callback was registered. Otherwise each callback
        // is told about the destructive migration after all drops have run, using an indexed loop
        // over the list's size.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables for a new file and forwards to each registered callback, which
      // can seed initial rows. It creates no tables itself.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every successful open, after any creation or migration. It wires the connection
      // into RoomDatabase before user callbacks see it.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Storing the connection in mDatabase lets the RoomDatabase helpers and the DAOs reach it.
        // It is set before the callbacks loop because a callback may run queries.
        mDatabase = _db;
        // Prepares the invalidation tracker on this connection before any callback runs, so
        // changes made from a callback's onOpen can already be tracked.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before migrations run, this removes Room's FTS content-sync triggers so migration code can
      // alter tables freely. The empty shadow-table map in createInvalidationTracker shows no FTS
      // tables, so this may have nothing to drop.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Needs no extra work after migrations; whether the resulting schema is correct is checked
      // separately by onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // For each table, builds the TableInfo the entities expect and compares it with what
      // TableInfo.read finds in the file. At the first mismatch it returns false with a message
      // that names the entity class and prints Expected and Found, and the helper turns that
      // result into an IllegalStateException. Tables are checked in the same order in which they
      // are created.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // 6 is only a capacity hint, sized to the number of columns put below.
        final HashMap<String, TableInfo.Column> _columnsSampleAuthInfo = new HashMap<String, TableInfo.Column>(6);
        // The fourth Column argument is the column's position in the primary key: 0 means not in
        // the key, and 1, 2, 3 give its order in a composite key. scope is 3 because PRIMARY
        // KEY(client_id, client_secret, scope) lists it third, so client_id gets 1 and
        // client_secret gets 2 below.
        _columnsSampleAuthInfo.put("scope", new TableInfo.Column("scope", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSampleAuthInfo.put("accessToken", new TableInfo.Column("accessToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSampleAuthInfo.put("refreshToken", new TableInfo.Column("refreshToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSampleAuthInfo.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSampleAuthInfo.put("client_id", new TableInfo.Column("client_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSampleAuthInfo.put("client_secret", new TableInfo.Column("client_secret", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // Every table in this schema has an empty foreign-key set. An entity that gained a foreign
        // key would also need a matching entry in its set for validation to pass.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSampleAuthInfo = new HashSet<TableInfo.ForeignKey>(0);
        // Three non-unique, ascending, single-column indexes, matching the CREATE INDEX
        // statements. A renamed or missing index fails the comparison just as a changed column
        // would.
        final HashSet<TableInfo.Index> _indicesSampleAuthInfo = new HashSet<TableInfo.Index>(3);
        _indicesSampleAuthInfo.add(new TableInfo.Index("index_SampleAuthInfo_client_id", false, Arrays.asList("client_id"), Arrays.asList("ASC")));
        _indicesSampleAuthInfo.add(new TableInfo.Index("index_SampleAuthInfo_client_secret", false, Arrays.asList("client_secret"), Arrays.asList("ASC")));
        _indicesSampleAuthInfo.add(new TableInfo.Index("index_SampleAuthInfo_scope", false, Arrays.asList("scope"), Arrays.asList("ASC")));
        final TableInfo _infoSampleAuthInfo = new TableInfo("SampleAuthInfo", _columnsSampleAuthInfo, _foreignKeysSampleAuthInfo, _indicesSampleAuthInfo);
        // Reads the table's actual columns, foreign keys and indexes from the open file. For a
        // table that does not exist, the result has no columns and cannot equal the expected one.
        final TableInfo _existingSampleAuthInfo = TableInfo.read(_db, "SampleAuthInfo");
        // Equality covers each column's type affinity, nullability, key position and default, plus
        // the foreign keys and indexes. One differing attribute returns failure at once, and later
        // tables are not read.
        if (! _infoSampleAuthInfo.equals(_existingSampleAuthInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "SampleAuthInfo(jp.co.melneren.digitalkey.repository.local.internal.entity.SampleAuthInfo).\n"
                  + " Expected:\n" + _infoSampleAuthInfo + "\n"
                  + " Found:\n" + _existingSampleAuthInfo);
        }
        // AccessTokenResponseCache has accessToken at key position 1 and an empty index set. Its
        // one INTEGER column, expiresIn, must keep INTEGER affinity in the file.
        final HashMap<String, TableInfo.Column> _columnsAccessTokenResponseCache = new HashMap<String, TableInfo.Column>(6);
        _columnsAccessTokenResponseCache.put("accessToken", new TableInfo.Column("accessToken", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessTokenResponseCache.put("tokenType", new TableInfo.Column("tokenType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessTokenResponseCache.put("idToken", new TableInfo.Column("idToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessTokenResponseCache.put("expiresIn", new TableInfo.Column("expiresIn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessTokenResponseCache.put("scope", new TableInfo.Column("scope", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessTokenResponseCache.put("refreshToken", new TableInfo.Column("refreshToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccessTokenResponseCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccessTokenResponseCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccessTokenResponseCache = new TableInfo("AccessTokenResponseCache", _columnsAccessTokenResponseCache, _foreignKeysAccessTokenResponseCache, _indicesAccessTokenResponseCache);
        final TableInfo _existingAccessTokenResponseCache = TableInfo.read(_db, "AccessTokenResponseCache");
        if (! _infoAccessTokenResponseCache.equals(_existingAccessTokenResponseCache)) {
          return new RoomOpenHelper.ValidationResult(false, "AccessTokenResponseCache(jp.co.melneren.digitalkey.repository.local.cache.oneid.entity.AccessTokenResponseCache).\n"
                  + " Expected:\n" + _infoAccessTokenResponseCache + "\n"
                  + " Found:\n" + _existingAccessTokenResponseCache);
        }
        // All eight UserInfoResponseCache columns are marked notNull. If a migration relaxed any
        // of them to nullable, the comparison would fail even though the data still fit.
        final HashMap<String, TableInfo.Column> _columnsUserInfoResponseCache = new HashMap<String, TableInfo.Column>(8);
        _columnsUserInfoResponseCache.put("sub", new TableInfo.Column("sub", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoResponseCache.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoResponseCache.put("formatted", new TableInfo.Column("formatted", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoResponseCache.put("familyName", new TableInfo.Column("familyName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoResponseCache.put("givenName", new TableInfo.Column("givenName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoResponseCache.put("familyNameKana", new TableInfo.Column("familyNameKana", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoResponseCache.put("givenNameKana", new TableInfo.Column("givenNameKana", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoResponseCache.put("termsAgreement", new TableInfo.Column("termsAgreement", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfoResponseCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfoResponseCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfoResponseCache = new TableInfo("UserInfoResponseCache", _columnsUserInfoResponseCache, _foreignKeysUserInfoResponseCache, _indicesUserInfoResponseCache);
        final TableInfo _existingUserInfoResponseCache = TableInfo.read(_db, "UserInfoResponseCache");
        if (! _infoUserInfoResponseCache.equals(_existingUserInfoResponseCache)) {
          return new RoomOpenHelper.ValidationResult(false, "UserInfoResponseCache(jp.co.melneren.digitalkey.repository.local.cache.oneid.entity.UserInfoResponseCache).\n"
                  + " Expected:\n" + _infoUserInfoResponseCache + "\n"
                  + " Found:\n" + _existingUserInfoResponseCache);
        }
        // ConfigApiInfo's key id is typed INTEGER at position 1, so a file whose id column had
        // TEXT affinity would fail here. The nine other columns are required TEXT.
        final HashMap<String, TableInfo.Column> _columnsConfigApiInfo = new HashMap<String, TableInfo.Column>(10);
        _columnsConfigApiInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigApiInfo.put("authz", new TableInfo.Column("authz", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigApiInfo.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigApiInfo.put("refresh", new TableInfo.Column("refresh", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigApiInfo.put("revoke", new TableInfo.Column("revoke", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigApiInfo.put("userinfo", new TableInfo.Column("userinfo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigApiInfo.put("reject", new TableInfo.Column("reject", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigApiInfo.put("federation", new TableInfo.Column("federation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigApiInfo.put("helpUrl", new TableInfo.Column("helpUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigApiInfo.put("scope", new TableInfo.Column("scope", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConfigApiInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConfigApiInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConfigApiInfo = new TableInfo("ConfigApiInfo", _columnsConfigApiInfo, _foreignKeysConfigApiInfo, _indicesConfigApiInfo);
        final TableInfo _existingConfigApiInfo = TableInfo.read(_db, "ConfigApiInfo");
        if (! _infoConfigApiInfo.equals(_existingConfigApiInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "ConfigApiInfo(jp.co.melneren.digitalkey.repository.local.internal.entity.ConfigApiInfo).\n"
                  + " Expected:\n" + _infoConfigApiInfo + "\n"
                  + " Found:\n" + _existingConfigApiInfo);
        }
        // Only deviceId is notNull in DKUserInfo. Adding NOT NULL to any other column through a
        // migration changes that flag, and validation then fails.
        final HashMap<String, TableInfo.Column> _columnsDKUserInfo = new HashMap<String, TableInfo.Column>(17);
        _columnsDKUserInfo.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDKUserInfo.put("deviceToken", new TableInfo.Column("deviceToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDKUserInfo.put("sub", new TableInfo.Column("sub", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDKUserInfo.put("accessToken", new TableInfo.Column("accessToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDKUserInfo.put("refreshToken", new TableInfo.Column("refreshToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDKUserInfo.put("expiresToken", new TableInfo.Column("expiresToken", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDKUserInfo.put("SPPassPort", new TableInfo.Column("SPPassPort", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDKUserInfo.put("expiresSPPassPort", new TableInfo.Column("expiresSPPassPort", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDKUserInfo.put("familyName", new TableInfo.Column("familyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDKUserInfo.put("givenName", new TableInfo.Column("givenName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDKUserInfo.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDKUserInfo.put("lastUsedKeyInfoId", new TableInfo.Column("lastUsedKeyInfoId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDKUserInfo.put("logoutStatus", new TableInfo.Column("logoutStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDKUserInfo.put("bleConnectivity", new TableInfo.Column("bleConnectivity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDKUserInfo.put("vibrationSensor", new TableInfo.Column("vibrationSensor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDKUserInfo.put("batteryInformation", new TableInfo.Column("batteryInformation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDKUserInfo.put("emptyInformation", new TableInfo.Column("emptyInformation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDKUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDKUserInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDKUserInfo = new TableInfo("DKUserInfo", _columnsDKUserInfo, _foreignKeysDKUserInfo, _indicesDKUserInfo);
        final TableInfo _existingDKUserInfo = TableInfo.read(_db, "DKUserInfo");
        if (! _infoDKUserInfo.equals(_existingDKUserInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "DKUserInfo(jp.co.melneren.digitalkey.repository.local.internal.entity.DKUserInfo).\n"
                  + " Expected:\n" + _infoDKUserInfo + "\n"
                  + " Found:\n" + _existingDKUserInfo);
        }
        // Column names are map keys compared exactly as written. TelemaInfo's upper-case VIN and
        // capitalised Service must keep that spelling in the file.
        final HashMap<String, TableInfo.Column> _columnsTelemaInfo = new HashMap<String, TableInfo.Column>(8);
        _columnsTelemaInfo.put("VIN", new TableInfo.Column("VIN", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemaInfo.put("Service", new TableInfo.Column("Service", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemaInfo.put("internalMemberId", new TableInfo.Column("internalMemberId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemaInfo.put("telemaPassPort", new TableInfo.Column("telemaPassPort", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemaInfo.put("expiresTelemaPassPort", new TableInfo.Column("expiresTelemaPassPort", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemaInfo.put("authorityType", new TableInfo.Column("authorityType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemaInfo.put("platformVersion", new TableInfo.Column("platformVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemaInfo.put("specialPlanDivision", new TableInfo.Column("specialPlanDivision", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTelemaInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTelemaInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTelemaInfo = new TableInfo("TelemaInfo", _columnsTelemaInfo, _foreignKeysTelemaInfo, _indicesTelemaInfo);
        final TableInfo _existingTelemaInfo = TableInfo.read(_db, "TelemaInfo");
        if (! _infoTelemaInfo.equals(_existingTelemaInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "TelemaInfo(jp.co.melneren.digitalkey.repository.local.internal.entity.TelemaInfo).\n"
                  + " Expected:\n" + _infoTelemaInfo + "\n"
                  + " Found:\n" + _existingTelemaInfo);
        }
        // TemporaryKeyInfo marks keyInfoId notNull false with key position 0. The StorageKeyInfo
        // block below marks the same column name as the required key.
        final HashMap<String, TableInfo.Column> _columnsTemporaryKeyInfo = new HashMap<String, TableInfo.Column>(8);
        _columnsTemporaryKeyInfo.put("VIN", new TableInfo.Column("VIN", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryKeyInfo.put("keyInfoId", new TableInfo.Column("keyInfoId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryKeyInfo.put("keyName", new TableInfo.Column("keyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryKeyInfo.put("vehicleName", new TableInfo.Column("vehicleName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryKeyInfo.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryKeyInfo.put("vehicleImagePass", new TableInfo.Column("vehicleImagePass", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryKeyInfo.put("InternalMemberId", new TableInfo.Column("InternalMemberId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryKeyInfo.put("oldDeviceId", new TableInfo.Column("oldDeviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemporaryKeyInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemporaryKeyInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemporaryKeyInfo = new TableInfo("TemporaryKeyInfo", _columnsTemporaryKeyInfo, _foreignKeysTemporaryKeyInfo, _indicesTemporaryKeyInfo);
        final TableInfo _existingTemporaryKeyInfo = TableInfo.read(_db, "TemporaryKeyInfo");
        if (! _infoTemporaryKeyInfo.equals(_existingTemporaryKeyInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "TemporaryKeyInfo(jp.co.melneren.digitalkey.repository.local.internal.entity.TemporaryKeyInfo).\n"
                  + " Expected:\n" + _infoTemporaryKeyInfo + "\n"
                  + " Found:\n" + _existingTemporaryKeyInfo);
        }
        // StorageKeyInfo has 24 expected columns, the largest check. Nullability is compared per
        // column, so each flag marked notNull true must also be NOT NULL in the file.
        final HashMap<String, TableInfo.Column> _columnsStorageKeyInfo = new HashMap<String, TableInfo.Column>(24);
        _columnsStorageKeyInfo.put("keyInfoId", new TableInfo.Column("keyInfoId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorageKeyInfo.put("keyName", new TableInfo.Column("keyName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorageKeyInfo.put("vehicleName", new TableInfo.Column("vehicleName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorageKeyInfo.put("vehicleImagePass", new TableInfo.Column("vehicleImagePass", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorageKeyInfo.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorageKeyInfo.put("VIN", new TableInfo.Column("VIN", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorageKeyInfo.put("iconPlacementPattern", new TableInfo.Column("iconPlacementPattern", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorageKeyInfo.put("registeredDate", new TableInfo.Column("registeredDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorageKeyInfo.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorageKeyInfo.put("keyType", new TableInfo.Column("keyType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorageKeyInfo.put("KeyInfoEvent", new TableInfo.Column("KeyInfoEvent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorageKeyInfo.put("featureLimitCancelRetryFlag", new TableInfo.Column("featureLimitCancelRetryFlag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorageKeyInfo.put("featureLimitHiddenExpiration", new TableInfo.Column("featureLimitHiddenExpiration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorageKeyInfo.put("bleIcSwVersion", new TableInfo.Column("bleIcSwVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorageKeyInfo.put("lastCheckBleVersionDate", new TableInfo.Column("lastCheckBleVersionDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorageKeyInfo.put("bleIcSwTransferredFlag", new TableInfo.Column("bleIcSwTransferredFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorageKeyInfo.put("bleIcSwUpdatingFlag", new TableInfo.Column("bleIcSwUpdatingFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorageKeyInfo.put("bleIcSwFirmwareUpdateDelayFlag", new TableInfo.Column("bleIcSwFirmwareUpdateDelayFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorageKeyInfo.put("bleIcSwFirmwareUpdateDelayVersion", new TableInfo.Column("bleIcSwFirmwareUpdateDelayVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorageKeyInfo.put("firstFeatureLimitAfterConnectedFlag", new TableInfo.Column("firstFeatureLimitAfterConnectedFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorageKeyInfo.put("bleIcSwRequiredUpdateFlag", new TableInfo.Column("bleIcSwRequiredUpdateFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorageKeyInfo.put("bleLinkStatusReceiveFlag", new TableInfo.Column("bleLinkStatusReceiveFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorageKeyInfo.put("vehicleInfoUpdatedTime", new TableInfo.Column("vehicleInfoUpdatedTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorageKeyInfo.put("remoteControlEnabledFlag", new TableInfo.Column("remoteControlEnabledFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStorageKeyInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStorageKeyInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStorageKeyInfo = new TableInfo("StorageKeyInfo", _columnsStorageKeyInfo, _foreignKeysStorageKeyInfo, _indicesStorageKeyInfo);
        final TableInfo _existingStorageKeyInfo = TableInfo.read(_db, "StorageKeyInfo");
        if (! _infoStorageKeyInfo.equals(_existingStorageKeyInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "StorageKeyInfo(jp.co.melneren.digitalkey.repository.local.internal.entity.StorageKeyInfo).\n"
                  + " Expected:\n" + _infoStorageKeyInfo + "\n"
                  + " Found:\n" + _existingStorageKeyInfo);
        }
        // In PropertyKeyInfo, enableOpeProhibitTime is the only notNull column besides the key.
        // The permit and area columns are nullable INTEGER and must stay so.
        final HashMap<String, TableInfo.Column> _columnsPropertyKeyInfo = new HashMap<String, TableInfo.Column>(11);
        _columnsPropertyKeyInfo.put("keyInfoId", new TableInfo.Column("keyInfoId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPropertyKeyInfo.put("enableOpeProhibitTime", new TableInfo.Column("enableOpeProhibitTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPropertyKeyInfo.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPropertyKeyInfo.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPropertyKeyInfo.put("batteryLowAlarmTwentyPer", new TableInfo.Column("batteryLowAlarmTwentyPer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPropertyKeyInfo.put("batteryLowAlarmTenPer", new TableInfo.Column("batteryLowAlarmTenPer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPropertyKeyInfo.put("bleAreaValue", new TableInfo.Column("bleAreaValue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPropertyKeyInfo.put("permitDoorLock", new TableInfo.Column("permitDoorLock", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPropertyKeyInfo.put("permitStartEngine", new TableInfo.Column("permitStartEngine", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPropertyKeyInfo.put("permitTrunkLock", new TableInfo.Column("permitTrunkLock", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPropertyKeyInfo.put("settingVehicleExpirationDate", new TableInfo.Column("settingVehicleExpirationDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPropertyKeyInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPropertyKeyInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPropertyKeyInfo = new TableInfo("PropertyKeyInfo", _columnsPropertyKeyInfo, _foreignKeysPropertyKeyInfo, _indicesPropertyKeyInfo);
        final TableInfo _existingPropertyKeyInfo = TableInfo.read(_db, "PropertyKeyInfo");
        if (! _infoPropertyKeyInfo.equals(_existingPropertyKeyInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "PropertyKeyInfo(jp.co.melneren.digitalkey.repository.local.internal.entity.PropertyKeyInfo).\n"
                  + " Expected:\n" + _infoPropertyKeyInfo + "\n"
                  + " Found:\n" + _existingPropertyKeyInfo);
        }
        // SettingInfo expects exactly two columns. An extra column left in the file by a migration
        // would also fail the comparison, because the whole column map is compared.
        final HashMap<String, TableInfo.Column> _columnsSettingInfo = new HashMap<String, TableInfo.Column>(2);
        _columnsSettingInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingInfo.put("notificationSetting", new TableInfo.Column("notificationSetting", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSettingInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSettingInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSettingInfo = new TableInfo("SettingInfo", _columnsSettingInfo, _foreignKeysSettingInfo, _indicesSettingInfo);
        final TableInfo _existingSettingInfo = TableInfo.read(_db, "SettingInfo");
        if (! _infoSettingInfo.equals(_existingSettingInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "SettingInfo(jp.co.melneren.digitalkey.repository.local.internal.entity.SettingInfo).\n"
                  + " Expected:\n" + _infoSettingInfo + "\n"
                  + " Found:\n" + _existingSettingInfo);
        }
        // notificationId is TEXT yet holds key position 1, so the key is compared as text
        // affinity. All five NotificationInfo columns are notNull.
        final HashMap<String, TableInfo.Column> _columnsNotificationInfo = new HashMap<String, TableInfo.Column>(5);
        _columnsNotificationInfo.put("notificationId", new TableInfo.Column("notificationId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationInfo.put("notificationContents", new TableInfo.Column("notificationContents", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationInfo.put("notificationReceiveTime", new TableInfo.Column("notificationReceiveTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationInfo.put("notificationWeight", new TableInfo.Column("notificationWeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationInfo.put("alreadyRead", new TableInfo.Column("alreadyRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationInfo = new TableInfo("NotificationInfo", _columnsNotificationInfo, _foreignKeysNotificationInfo, _indicesNotificationInfo);
        final TableInfo _existingNotificationInfo = TableInfo.read(_db, "NotificationInfo");
        if (! _infoNotificationInfo.equals(_existingNotificationInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "NotificationInfo(jp.co.melneren.digitalkey.repository.local.internal.entity.NotificationInfo).\n"
                  + " Expected:\n" + _infoNotificationInfo + "\n"
                  + " Found:\n" + _existingNotificationInfo);
        }
        // TemporaryDKUserInfo has an integer key and four nullable integer columns. Its
        // logoutStatus is checked independently of the one in DKUserInfo.
        final HashMap<String, TableInfo.Column> _columnsTemporaryDKUserInfo = new HashMap<String, TableInfo.Column>(5);
        _columnsTemporaryDKUserInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryDKUserInfo.put("pairingStartTime", new TableInfo.Column("pairingStartTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryDKUserInfo.put("firstActivatedFlg", new TableInfo.Column("firstActivatedFlg", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryDKUserInfo.put("verificationResult", new TableInfo.Column("verificationResult", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryDKUserInfo.put("logoutStatus", new TableInfo.Column("logoutStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemporaryDKUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemporaryDKUserInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemporaryDKUserInfo = new TableInfo("TemporaryDKUserInfo", _columnsTemporaryDKUserInfo, _foreignKeysTemporaryDKUserInfo, _indicesTemporaryDKUserInfo);
        final TableInfo _existingTemporaryDKUserInfo = TableInfo.read(_db, "TemporaryDKUserInfo");
        if (! _infoTemporaryDKUserInfo.equals(_existingTemporaryDKUserInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "TemporaryDKUserInfo(jp.co.melneren.digitalkey.repository.local.internal.entity.TemporaryDKUserInfo).\n"
                  + " Expected:\n" + _infoTemporaryDKUserInfo + "\n"
                  + " Found:\n" + _existingTemporaryDKUserInfo);
        }
        // All five DeleteKeyInfo columns are notNull, and timeStamp must have INTEGER affinity.
        final HashMap<String, TableInfo.Column> _columnsDeleteKeyInfo = new HashMap<String, TableInfo.Column>(5);
        _columnsDeleteKeyInfo.put("keyInfoId", new TableInfo.Column("keyInfoId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeleteKeyInfo.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeleteKeyInfo.put("keyType", new TableInfo.Column("keyType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeleteKeyInfo.put("keyName", new TableInfo.Column("keyName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeleteKeyInfo.put("vehicleName", new TableInfo.Column("vehicleName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeleteKeyInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeleteKeyInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeleteKeyInfo = new TableInfo("DeleteKeyInfo", _columnsDeleteKeyInfo, _foreignKeysDeleteKeyInfo, _indicesDeleteKeyInfo);
        final TableInfo _existingDeleteKeyInfo = TableInfo.read(_db, "DeleteKeyInfo");
        if (! _infoDeleteKeyInfo.equals(_existingDeleteKeyInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "DeleteKeyInfo(jp.co.melneren.digitalkey.repository.local.internal.entity.DeleteKeyInfo).\n"
                  + " Expected:\n" + _infoDeleteKeyInfo + "\n"
                  + " Found:\n" + _existingDeleteKeyInfo);
        }
        // StorageMyKeyInfo expects a TEXT key and a required INTEGER availableTokenNumber.
        final HashMap<String, TableInfo.Column> _columnsStorageMyKeyInfo = new HashMap<String, TableInfo.Column>(2);
        _columnsStorageMyKeyInfo.put("keyInfoId", new TableInfo.Column("keyInfoId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorageMyKeyInfo.put("availableTokenNumber", new TableInfo.Column("availableTokenNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStorageMyKeyInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStorageMyKeyInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStorageMyKeyInfo = new TableInfo("StorageMyKeyInfo", _columnsStorageMyKeyInfo, _foreignKeysStorageMyKeyInfo, _indicesStorageMyKeyInfo);
        final TableInfo _existingStorageMyKeyInfo = TableInfo.read(_db, "StorageMyKeyInfo");
        if (! _infoStorageMyKeyInfo.equals(_existingStorageMyKeyInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "StorageMyKeyInfo(jp.co.melneren.digitalkey.repository.local.internal.entity.StorageMyKeyInfo).\n"
                  + " Expected:\n" + _infoStorageMyKeyInfo + "\n"
                  + " Found:\n" + _existingStorageMyKeyInfo);
        }
        // Every TemporaryLicenseAuthCodeInfo column is notNull, including authCodeExpirationDate,
        // whose type TEXT is part of the comparison.
        final HashMap<String, TableInfo.Column> _columnsTemporaryLicenseAuthCodeInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsTemporaryLicenseAuthCodeInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryLicenseAuthCodeInfo.put("authCode", new TableInfo.Column("authCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryLicenseAuthCodeInfo.put("authCodeExpirationDate", new TableInfo.Column("authCodeExpirationDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryLicenseAuthCodeInfo.put("tokenType", new TableInfo.Column("tokenType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemporaryLicenseAuthCodeInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemporaryLicenseAuthCodeInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemporaryLicenseAuthCodeInfo = new TableInfo("TemporaryLicenseAuthCodeInfo", _columnsTemporaryLicenseAuthCodeInfo, _foreignKeysTemporaryLicenseAuthCodeInfo, _indicesTemporaryLicenseAuthCodeInfo);
        final TableInfo _existingTemporaryLicenseAuthCodeInfo = TableInfo.read(_db, "TemporaryLicenseAuthCodeInfo");
        if (! _infoTemporaryLicenseAuthCodeInfo.equals(_existingTemporaryLicenseAuthCodeInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "TemporaryLicenseAuthCodeInfo(jp.co.melneren.digitalkey.repository.local.internal.entity.TemporaryLicenseAuthCodeInfo).\n"
                  + " Expected:\n" + _infoTemporaryLicenseAuthCodeInfo + "\n"
                  + " Found:\n" + _existingTemporaryLicenseAuthCodeInfo);
        }
        // TemporaryLicenseCheckInfo's key is the TEXT column freeItem at position 1.
        // licenseRegistDate is the only other required column.
        final HashMap<String, TableInfo.Column> _columnsTemporaryLicenseCheckInfo = new HashMap<String, TableInfo.Column>(5);
        _columnsTemporaryLicenseCheckInfo.put("freeItem", new TableInfo.Column("freeItem", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryLicenseCheckInfo.put("licenseRegistDate", new TableInfo.Column("licenseRegistDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryLicenseCheckInfo.put("ownerName", new TableInfo.Column("ownerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryLicenseCheckInfo.put("relationid", new TableInfo.Column("relationid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryLicenseCheckInfo.put("serviceName", new TableInfo.Column("serviceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemporaryLicenseCheckInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemporaryLicenseCheckInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemporaryLicenseCheckInfo = new TableInfo("TemporaryLicenseCheckInfo", _columnsTemporaryLicenseCheckInfo, _foreignKeysTemporaryLicenseCheckInfo, _indicesTemporaryLicenseCheckInfo);
        final TableInfo _existingTemporaryLicenseCheckInfo = TableInfo.read(_db, "TemporaryLicenseCheckInfo");
        if (! _infoTemporaryLicenseCheckInfo.equals(_existingTemporaryLicenseCheckInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "TemporaryLicenseCheckInfo(jp.co.melneren.digitalkey.repository.local.internal.entity.TemporaryLicenseCheckInfo).\n"
                  + " Expected:\n" + _infoTemporaryLicenseCheckInfo + "\n"
                  + " Found:\n" + _existingTemporaryLicenseCheckInfo);
        }
        // TemporaryLicenseGranteeInfo expects an INTEGER key and two nullable TEXT columns.
        final HashMap<String, TableInfo.Column> _columnsTemporaryLicenseGranteeInfo = new HashMap<String, TableInfo.Column>(3);
        _columnsTemporaryLicenseGranteeInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryLicenseGranteeInfo.put("scim", new TableInfo.Column("scim", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryLicenseGranteeInfo.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemporaryLicenseGranteeInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemporaryLicenseGranteeInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemporaryLicenseGranteeInfo = new TableInfo("TemporaryLicenseGranteeInfo", _columnsTemporaryLicenseGranteeInfo, _foreignKeysTemporaryLicenseGranteeInfo, _indicesTemporaryLicenseGranteeInfo);
        final TableInfo _existingTemporaryLicenseGranteeInfo = TableInfo.read(_db, "TemporaryLicenseGranteeInfo");
        if (! _infoTemporaryLicenseGranteeInfo.equals(_existingTemporaryLicenseGranteeInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "TemporaryLicenseGranteeInfo(jp.co.melneren.digitalkey.repository.local.internal.entity.TemporaryLicenseGranteeInfo).\n"
                  + " Expected:\n" + _infoTemporaryLicenseGranteeInfo + "\n"
                  + " Found:\n" + _existingTemporaryLicenseGranteeInfo);
        }
        // AUTOINCREMENT is not among the compared attributes. For ResumeDKApp's id only INTEGER
        // type, notNull and key position 1 are checked.
        final HashMap<String, TableInfo.Column> _columnsResumeDKApp = new HashMap<String, TableInfo.Column>(8);
        _columnsResumeDKApp.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResumeDKApp.put("resumeKeyInfoId", new TableInfo.Column("resumeKeyInfoId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResumeDKApp.put("resumeKeyName", new TableInfo.Column("resumeKeyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResumeDKApp.put("resumeDate", new TableInfo.Column("resumeDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResumeDKApp.put("resumeControl", new TableInfo.Column("resumeControl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResumeDKApp.put("resumeRemoteResult", new TableInfo.Column("resumeRemoteResult", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResumeDKApp.put("resumeAdviceNG", new TableInfo.Column("resumeAdviceNG", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResumeDKApp.put("resumeErrorCode", new TableInfo.Column("resumeErrorCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResumeDKApp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesResumeDKApp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoResumeDKApp = new TableInfo("ResumeDKApp", _columnsResumeDKApp, _foreignKeysResumeDKApp, _indicesResumeDKApp);
        final TableInfo _existingResumeDKApp = TableInfo.read(_db, "ResumeDKApp");
        if (! _infoResumeDKApp.equals(_existingResumeDKApp)) {
          return new RoomOpenHelper.ValidationResult(false, "ResumeDKApp(jp.co.melneren.digitalkey.repository.local.internal.entity.ResumeDKApp).\n"
                  + " Expected:\n" + _infoResumeDKApp + "\n"
                  + " Found:\n" + _existingResumeDKApp);
        }
        // TemporaryReceiveInfo requires VIN and vehicleName. The capitalised InternalMemberId must
        // match the file's column name exactly.
        final HashMap<String, TableInfo.Column> _columnsTemporaryReceiveInfo = new HashMap<String, TableInfo.Column>(8);
        _columnsTemporaryReceiveInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryReceiveInfo.put("InternalMemberId", new TableInfo.Column("InternalMemberId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryReceiveInfo.put("VIN", new TableInfo.Column("VIN", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryReceiveInfo.put("keyName", new TableInfo.Column("keyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryReceiveInfo.put("vehicleName", new TableInfo.Column("vehicleName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryReceiveInfo.put("vehicleImagePass", new TableInfo.Column("vehicleImagePass", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryReceiveInfo.put("shareUserName", new TableInfo.Column("shareUserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryReceiveInfo.put("shareKeyPermissionInfo", new TableInfo.Column("shareKeyPermissionInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemporaryReceiveInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemporaryReceiveInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemporaryReceiveInfo = new TableInfo("TemporaryReceiveInfo", _columnsTemporaryReceiveInfo, _foreignKeysTemporaryReceiveInfo, _indicesTemporaryReceiveInfo);
        final TableInfo _existingTemporaryReceiveInfo = TableInfo.read(_db, "TemporaryReceiveInfo");
        if (! _infoTemporaryReceiveInfo.equals(_existingTemporaryReceiveInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "TemporaryReceiveInfo(jp.co.melneren.digitalkey.repository.local.internal.entity.TemporaryReceiveInfo).\n"
                  + " Expected:\n" + _infoTemporaryReceiveInfo + "\n"
                  + " Found:\n" + _existingTemporaryReceiveInfo);
        }
        // TemporaryShareKeyInfo marks shareKeyName, permissionList and the date columns nullable,
        // in contrast with the StorageShareKeyInfo block that follows.
        final HashMap<String, TableInfo.Column> _columnsTemporaryShareKeyInfo = new HashMap<String, TableInfo.Column>(7);
        _columnsTemporaryShareKeyInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryShareKeyInfo.put("keyInfoId", new TableInfo.Column("keyInfoId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryShareKeyInfo.put("shareKeyName", new TableInfo.Column("shareKeyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryShareKeyInfo.put("permissionList", new TableInfo.Column("permissionList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryShareKeyInfo.put("enableVehicleExpirationDate", new TableInfo.Column("enableVehicleExpirationDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryShareKeyInfo.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryShareKeyInfo.put("expirationDate", new TableInfo.Column("expirationDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemporaryShareKeyInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemporaryShareKeyInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemporaryShareKeyInfo = new TableInfo("TemporaryShareKeyInfo", _columnsTemporaryShareKeyInfo, _foreignKeysTemporaryShareKeyInfo, _indicesTemporaryShareKeyInfo);
        final TableInfo _existingTemporaryShareKeyInfo = TableInfo.read(_db, "TemporaryShareKeyInfo");
        if (! _infoTemporaryShareKeyInfo.equals(_existingTemporaryShareKeyInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "TemporaryShareKeyInfo(jp.co.melneren.digitalkey.repository.local.internal.entity.TemporaryShareKeyInfo).\n"
                  + " Expected:\n" + _infoTemporaryShareKeyInfo + "\n"
                  + " Found:\n" + _existingTemporaryShareKeyInfo);
        }
        // StorageShareKeyInfo's key storageShareKeyId is INTEGER at position 1, and all ten
        // columns are notNull. Its lower-case vin differs from the VIN spelling used in other
        // tables.
        final HashMap<String, TableInfo.Column> _columnsStorageShareKeyInfo = new HashMap<String, TableInfo.Column>(10);
        _columnsStorageShareKeyInfo.put("storageShareKeyId", new TableInfo.Column("storageShareKeyId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorageShareKeyInfo.put("keyInfoId", new TableInfo.Column("keyInfoId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorageShareKeyInfo.put("vin", new TableInfo.Column("vin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorageShareKeyInfo.put("shareKeyName", new TableInfo.Column("shareKeyName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorageShareKeyInfo.put("permissionList", new TableInfo.Column("permissionList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorageShareKeyInfo.put("enableVehicleExpirationDate", new TableInfo.Column("enableVehicleExpirationDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorageShareKeyInfo.put("startDate", new TableInfo.Column("startDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorageShareKeyInfo.put("expirationDate", new TableInfo.Column("expirationDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorageShareKeyInfo.put("scim", new TableInfo.Column("scim", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorageShareKeyInfo.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStorageShareKeyInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStorageShareKeyInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStorageShareKeyInfo = new TableInfo("StorageShareKeyInfo", _columnsStorageShareKeyInfo, _foreignKeysStorageShareKeyInfo, _indicesStorageShareKeyInfo);
        final TableInfo _existingStorageShareKeyInfo = TableInfo.read(_db, "StorageShareKeyInfo");
        if (! _infoStorageShareKeyInfo.equals(_existingStorageShareKeyInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "StorageShareKeyInfo(jp.co.melneren.digitalkey.repository.local.internal.entity.StorageShareKeyInfo).\n"
                  + " Expected:\n" + _infoStorageShareKeyInfo + "\n"
                  + " Found:\n" + _existingStorageShareKeyInfo);
        }
        // WaitMessage's key is the TEXT waitMessageDate. waitMessagePriority is the only required
        // INTEGER column.
        final HashMap<String, TableInfo.Column> _columnsWaitMessage = new HashMap<String, TableInfo.Column>(6);
        _columnsWaitMessage.put("waitMessageDate", new TableInfo.Column("waitMessageDate", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaitMessage.put("waitMessageType", new TableInfo.Column("waitMessageType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaitMessage.put("waitMessagePriority", new TableInfo.Column("waitMessagePriority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaitMessage.put("waitMessageId", new TableInfo.Column("waitMessageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaitMessage.put("waitMessageDetail", new TableInfo.Column("waitMessageDetail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaitMessage.put("waitMessageTaskId", new TableInfo.Column("waitMessageTaskId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWaitMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWaitMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWaitMessage = new TableInfo("WaitMessage", _columnsWaitMessage, _foreignKeysWaitMessage, _indicesWaitMessage);
        final TableInfo _existingWaitMessage = TableInfo.read(_db, "WaitMessage");
        if (! _infoWaitMessage.equals(_existingWaitMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "WaitMessage(jp.co.melneren.digitalkey.repository.local.internal.entity.WaitMessage).\n"
                  + " Expected:\n" + _infoWaitMessage + "\n"
                  + " Found:\n" + _existingWaitMessage);
        }
        // WaitPushData expects both of its columns as required TEXT, with waitMessageDate as the
        // key.
        final HashMap<String, TableInfo.Column> _columnsWaitPushData = new HashMap<String, TableInfo.Column>(2);
        _columnsWaitPushData.put("waitMessageDate", new TableInfo.Column("waitMessageDate", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWaitPushData.put("waitPushPayload", new TableInfo.Column("waitPushPayload", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWaitPushData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWaitPushData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWaitPushData = new TableInfo("WaitPushData", _columnsWaitPushData, _foreignKeysWaitPushData, _indicesWaitPushData);
        final TableInfo _existingWaitPushData = TableInfo.read(_db, "WaitPushData");
        if (! _infoWaitPushData.equals(_existingWaitPushData)) {
          return new RoomOpenHelper.ValidationResult(false, "WaitPushData(jp.co.melneren.digitalkey.repository.local.internal.entity.WaitPushData).\n"
                  + " Expected:\n" + _infoWaitPushData + "\n"
                  + " Found:\n" + _existingWaitPushData);
        }
        // NoticeInfo's noticeId must be INTEGER at key position 1. AUTOINCREMENT is not checked,
        // as with ResumeDKApp.
        final HashMap<String, TableInfo.Column> _columnsNoticeInfo = new HashMap<String, TableInfo.Column>(5);
        _columnsNoticeInfo.put("noticeId", new TableInfo.Column("noticeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoticeInfo.put("noticeTitle", new TableInfo.Column("noticeTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoticeInfo.put("noticeDetail", new TableInfo.Column("noticeDetail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoticeInfo.put("noticeDate", new TableInfo.Column("noticeDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The fifth argument "0" is the expected DEFAULT text. A NoticeInfo table whose noticeType
        // lacks DEFAULT 0 fails validation.
        _columnsNoticeInfo.put("noticeType", new TableInfo.Column("noticeType", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNoticeInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNoticeInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNoticeInfo = new TableInfo("NoticeInfo", _columnsNoticeInfo, _foreignKeysNoticeInfo, _indicesNoticeInfo);
        final TableInfo _existingNoticeInfo = TableInfo.read(_db, "NoticeInfo");
        if (! _infoNoticeInfo.equals(_existingNoticeInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "NoticeInfo(jp.co.melneren.digitalkey.repository.local.internal.entity.NoticeInfo).\n"
                  + " Expected:\n" + _infoNoticeInfo + "\n"
                  + " Found:\n" + _existingNoticeInfo);
        }
        // TemporaryDeleteShareKeyInfo has a TEXT key and a required lower-case vin.
        final HashMap<String, TableInfo.Column> _columnsTemporaryDeleteShareKeyInfo = new HashMap<String, TableInfo.Column>(2);
        _columnsTemporaryDeleteShareKeyInfo.put("keyInfoId", new TableInfo.Column("keyInfoId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryDeleteShareKeyInfo.put("vin", new TableInfo.Column("vin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemporaryDeleteShareKeyInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemporaryDeleteShareKeyInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemporaryDeleteShareKeyInfo = new TableInfo("TemporaryDeleteShareKeyInfo", _columnsTemporaryDeleteShareKeyInfo, _foreignKeysTemporaryDeleteShareKeyInfo, _indicesTemporaryDeleteShareKeyInfo);
        final TableInfo _existingTemporaryDeleteShareKeyInfo = TableInfo.read(_db, "TemporaryDeleteShareKeyInfo");
        if (! _infoTemporaryDeleteShareKeyInfo.equals(_existingTemporaryDeleteShareKeyInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "TemporaryDeleteShareKeyInfo(jp.co.melneren.digitalkey.repository.local.internal.entity.TemporaryDeleteShareKeyInfo).\n"
                  + " Expected:\n" + _infoTemporaryDeleteShareKeyInfo + "\n"
                  + " Found:\n" + _existingTemporaryDeleteShareKeyInfo);
        }
        // TemporaryRotationKeyInfo is checked with the same column shape as the previous table,
        // under its own table name.
        final HashMap<String, TableInfo.Column> _columnsTemporaryRotationKeyInfo = new HashMap<String, TableInfo.Column>(2);
        _columnsTemporaryRotationKeyInfo.put("keyInfoId", new TableInfo.Column("keyInfoId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporaryRotationKeyInfo.put("vin", new TableInfo.Column("vin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemporaryRotationKeyInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemporaryRotationKeyInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemporaryRotationKeyInfo = new TableInfo("TemporaryRotationKeyInfo", _columnsTemporaryRotationKeyInfo, _foreignKeysTemporaryRotationKeyInfo, _indicesTemporaryRotationKeyInfo);
        final TableInfo _existingTemporaryRotationKeyInfo = TableInfo.read(_db, "TemporaryRotationKeyInfo");
        if (! _infoTemporaryRotationKeyInfo.equals(_existingTemporaryRotationKeyInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "TemporaryRotationKeyInfo(jp.co.melneren.digitalkey.repository.local.internal.entity.TemporaryRotationKeyInfo).\n"
                  + " Expected:\n" + _infoTemporaryRotationKeyInfo + "\n"
                  + " Found:\n" + _existingTemporaryRotationKeyInfo);
        }
        // TemporarySelectKeyName declares a composite key: internalMemberId takes position 1 and
        // keyName takes position 2 further down.
        final HashMap<String, TableInfo.Column> _columnsTemporarySelectKeyName = new HashMap<String, TableInfo.Column>(9);
        _columnsTemporarySelectKeyName.put("internalMemberId", new TableInfo.Column("internalMemberId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporarySelectKeyName.put("vin", new TableInfo.Column("vin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporarySelectKeyName.put("ownerName", new TableInfo.Column("ownerName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporarySelectKeyName.put("vehicleName", new TableInfo.Column("vehicleName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 2 places keyName second in PRIMARY KEY(internalMemberId, keyName). Swapping the
        // positions or the key order in the file fails the comparison.
        _columnsTemporarySelectKeyName.put("keyName", new TableInfo.Column("keyName", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporarySelectKeyName.put("downloadSelectedFlag", new TableInfo.Column("downloadSelectedFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporarySelectKeyName.put("keyNameSelectableFlag", new TableInfo.Column("keyNameSelectableFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporarySelectKeyName.put("vehicleImageUrl", new TableInfo.Column("vehicleImageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemporarySelectKeyName.put("vehicleNumber", new TableInfo.Column("vehicleNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemporarySelectKeyName = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemporarySelectKeyName = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemporarySelectKeyName = new TableInfo("TemporarySelectKeyName", _columnsTemporarySelectKeyName, _foreignKeysTemporarySelectKeyName, _indicesTemporarySelectKeyName);
        final TableInfo _existingTemporarySelectKeyName = TableInfo.read(_db, "TemporarySelectKeyName");
        if (! _infoTemporarySelectKeyName.equals(_existingTemporarySelectKeyName)) {
          return new RoomOpenHelper.ValidationResult(false, "TemporarySelectKeyName(jp.co.melneren.digitalkey.repository.local.internal.entity.TemporarySelectKeyName).\n"
                  + " Expected:\n" + _infoTemporarySelectKeyName + "\n"
                  + " Found:\n" + _existingTemporarySelectKeyName);
        }
        // TemporaryUpdateLaterInfo expects one column, which is also the key.
        final HashMap<String, TableInfo.Column> _columnsTemporaryUpdateLaterInfo = new HashMap<String, TableInfo.Column>(1);
        _columnsTemporaryUpdateLaterInfo.put("keyInfoId", new TableInfo.Column("keyInfoId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemporaryUpdateLaterInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemporaryUpdateLaterInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemporaryUpdateLaterInfo = new TableInfo("TemporaryUpdateLaterInfo", _columnsTemporaryUpdateLaterInfo, _foreignKeysTemporaryUpdateLaterInfo, _indicesTemporaryUpdateLaterInfo);
        final TableInfo _existingTemporaryUpdateLaterInfo = TableInfo.read(_db, "TemporaryUpdateLaterInfo");
        if (! _infoTemporaryUpdateLaterInfo.equals(_existingTemporaryUpdateLaterInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "TemporaryUpdateLaterInfo(jp.co.melneren.digitalkey.repository.local.internal.entity.TemporaryUpdateLaterInfo).\n"
                  + " Expected:\n" + _infoTemporaryUpdateLaterInfo + "\n"
                  + " Found:\n" + _existingTemporaryUpdateLaterInfo);
        }
        // ContractExpirationInfo: the VIN key plus four required TEXT columns and four flag
        // columns that carry defaults.
        final HashMap<String, TableInfo.Column> _columnsContractExpirationInfo = new HashMap<String, TableInfo.Column>(9);
        _columnsContractExpirationInfo.put("VIN", new TableInfo.Column("VIN", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractExpirationInfo.put("vehicleName", new TableInfo.Column("vehicleName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractExpirationInfo.put("serialNumber", new TableInfo.Column("serialNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractExpirationInfo.put("optionAutoContinuationType", new TableInfo.Column("optionAutoContinuationType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContractExpirationInfo.put("optionContractEndDateTime", new TableInfo.Column("optionContractEndDateTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Each notifiedBefore column expects the DEFAULT text "0". All four must keep that default
        // for this table to pass.
        _columnsContractExpirationInfo.put("notifiedBefore7Days", new TableInfo.Column("notifiedBefore7Days", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsContractExpirationInfo.put("notifiedBefore30Days", new TableInfo.Column("notifiedBefore30Days", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsContractExpirationInfo.put("notifiedBefore90Days", new TableInfo.Column("notifiedBefore90Days", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsContractExpirationInfo.put("notifiedBefore210Days", new TableInfo.Column("notifiedBefore210Days", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContractExpirationInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContractExpirationInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContractExpirationInfo = new TableInfo("ContractExpirationInfo", _columnsContractExpirationInfo, _foreignKeysContractExpirationInfo, _indicesContractExpirationInfo);
        final TableInfo _existingContractExpirationInfo = TableInfo.read(_db, "ContractExpirationInfo");
        if (! _infoContractExpirationInfo.equals(_existingContractExpirationInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "ContractExpirationInfo(jp.co.melneren.digitalkey.repository.local.internal.entity.ContractExpirationInfo).\n"
                  + " Expected:\n" + _infoContractExpirationInfo + "\n"
                  + " Found:\n" + _existingContractExpirationInfo);
        }
        // Reached only when all 29 comparisons matched. A success result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0f54d124fb44dc97d1374fb69f85ab86", "9190fa019d7c83110fd9761186ba2d86");
    // The file name and context come from the configuration, and the callback is the
    // RoomOpenHelper built above. In the support SQLite API a null name means an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration decides which helper implementation is used. This class
    // only supplies the callback it runs.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists every table so the tracker can tell observers, such as queries that watch tables, when
  // rows change. The shadow-table and view maps are empty because this schema has no FTS tables or
  // views.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Asking the tracker to observe a table missing from this list fails. The names must match the
    // created table names exactly, and there are 29 of them, as in createAllTables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SampleAuthInfo","AccessTokenResponseCache","UserInfoResponseCache","ConfigApiInfo","DKUserInfo","TelemaInfo","TemporaryKeyInfo","StorageKeyInfo","PropertyKeyInfo","SettingInfo","NotificationInfo","TemporaryDKUserInfo","DeleteKeyInfo","StorageMyKeyInfo","TemporaryLicenseAuthCodeInfo","TemporaryLicenseCheckInfo","TemporaryLicenseGranteeInfo","ResumeDKApp","TemporaryReceiveInfo","TemporaryShareKeyInfo","StorageShareKeyInfo","WaitMessage","WaitPushData","NoticeInfo","TemporaryDeleteShareKeyInfo","TemporaryRotationKeyInfo","TemporarySelectKeyName","TemporaryUpdateLaterInfo","ContractExpirationInfo");
  }

  // Empties all 29 tables but keeps their schema and room_master_table, then tries to shrink the
  // file.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed, because the
    // deletes, checkpoint and VACUUM below block.
    super.assertNotMainThread();
    // Gets the writable connection. If the file is not yet open, this opens it and runs the create
    // or migrate callbacks first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction makes all the deletes commit together. If any DELETE throws,
      // setTransactionSuccessful is skipped and endTransaction rolls every delete back.
      super.beginTransaction();
      // No foreign keys link the tables, so the order does not matter. DELETE does not reset
      // sqlite_sequence, so ResumeDKApp, StorageShareKeyInfo and NoticeInfo keep numbering above
      // their old highest ids.
      _db.execSQL("DELETE FROM `SampleAuthInfo`");
      _db.execSQL("DELETE FROM `AccessTokenResponseCache`");
      _db.execSQL("DELETE FROM `UserInfoResponseCache`");
      _db.execSQL("DELETE FROM `ConfigApiInfo`");
      _db.execSQL("DELETE FROM `DKUserInfo`");
      _db.execSQL("DELETE FROM `TelemaInfo`");
      _db.execSQL("DELETE FROM `TemporaryKeyInfo`");
      _db.execSQL("DELETE FROM `StorageKeyInfo`");
      _db.execSQL("DELETE FROM `PropertyKeyInfo`");
      _db.execSQL("DELETE FROM `SettingInfo`");
      _db.execSQL("DELETE FROM `NotificationInfo`");
      _db.execSQL("DELETE FROM `TemporaryDKUserInfo`");
      _db.execSQL("DELETE FROM `DeleteKeyInfo`");
      _db.execSQL("DELETE FROM `StorageMyKeyInfo`");
      _db.execSQL("DELETE FROM `TemporaryLicenseAuthCodeInfo`");
      _db.execSQL("DELETE FROM `TemporaryLicenseCheckInfo`");
      _db.execSQL("DELETE FROM `TemporaryLicenseGranteeInfo`");
      _db.execSQL("DELETE FROM `ResumeDKApp`");
      _db.execSQL("DELETE FROM `TemporaryReceiveInfo`");
      _db.execSQL("DELETE FROM `TemporaryShareKeyInfo`");
      _db.execSQL("DELETE FROM `StorageShareKeyInfo`");
      _db.execSQL("DELETE FROM `WaitMessage`");
      _db.execSQL("DELETE FROM `WaitPushData`");
      _db.execSQL("DELETE FROM `NoticeInfo`");
      _db.execSQL("DELETE FROM `TemporaryDeleteShareKeyInfo`");
      _db.execSQL("DELETE FROM `TemporaryRotationKeyInfo`");
      _db.execSQL("DELETE FROM `TemporarySelectKeyName`");
      _db.execSQL("DELETE FROM `TemporaryUpdateLaterInfo`");
      _db.execSQL("DELETE FROM `ContractExpirationInfo`");
      // Reached only after every DELETE succeeded; this is what lets endTransaction commit rather
      // than roll back.
      super.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure. It must come before the checkpoint and VACUUM, which
      // need the transaction to be closed.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log back into the main file, so deleted rows are
      // not left behind in the log. The cursor is closed at once because only the side effect
      // matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When clearAllTables runs inside an outer
      // transaction, the VACUUM is skipped and the freed pages stay in the file.
      if (!_db.inTransaction()) {
        // Rewrites the database file so space freed by the deleted rows is returned.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Tells Room which type converter classes each DAO interface needs, so Room can check them
  // against the converters given to the builder when the database is set up. Each value comes from
  // a static method on the class the matching accessor instantiates. The method names differ
  // (getRequiredConverters, getDependencies, emptyClassList), but each supplies the list for its
  // key.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The key is the interface callers use, and the value comes from UserInfoCacheDao, the class
    // userInfoResponseCacheDao constructs.
    _typeConvertersMap.put(UserInfoResponseCacheDao.class, UserInfoCacheDao.getRequiredConverters());
    _typeConvertersMap.put(ConfigApiInfoDao.class, ConfigApiInfoDao2.getRequiredConverters());
    _typeConvertersMap.put(DKUserInfoDao.class, UserInfoDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TelemaInfoDao.class, TelemaInfoDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TemporaryKeyInfoDao.class, TemporaryKeyInfoDaoImpl.getRequiredConverters());
    // StorageKeyInfoDaoImpl reports its list through getDependencies rather than
    // getRequiredConverters. Both forms return a list of converter classes.
    _typeConvertersMap.put(StorageKeyInfoDao.class, StorageKeyInfoDaoImpl.getDependencies());
    _typeConvertersMap.put(PropertyKeyInfoDao.class, PropertyKeyInfoDao2.getRequiredConverters());
    _typeConvertersMap.put(SettingInfoDao.class, SettingInfoDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NotificationInfoDao.class, NotificationInfoDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TemporaryDKUserInfoDao.class, TemporaryUserInfoDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(StorageMyKeyInfoDao.class, StorageMyKeyInfoDao2.getRequiredConverters());
    _typeConvertersMap.put(TemporaryLicenseAuthCodeInfoDao.class, TemporaryLicenseAuthCodeInfoDao2.getRequiredConverters());
    _typeConvertersMap.put(TemporaryLicenseCheckInfoDao.class, TemporaryLicenseCheckInfoDaoImpl.getDependencies());
    _typeConvertersMap.put(TemporaryLicenseGranteeInfoDao.class, TemporaryLicenseDao.getDependencies());
    _typeConvertersMap.put(ResumeDKAppDao.class, ResumeDao.getDependencies());
    _typeConvertersMap.put(PlaceholderDao.class, RequiredConvertersDao.getRequiredConverters());
    _typeConvertersMap.put(TemporaryShareKeyInfoDao.class, TemporaryShareKeyDao.getRequiredConverters());
    _typeConvertersMap.put(StorageShareKeyInfoDao.class, StorageShareKeyDaoImpl.emptyClassList());
    _typeConvertersMap.put(WaitMessageDao.class, WaitMessageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(WaitPushDataDao.class, WaitPushDataDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NoticeInfoDao.class, NoticeDao.getRequiredConverters());
    _typeConvertersMap.put(TemporaryDeleteShareKeyInfoDao.class, TemporaryDeleteShareKeyDao.getDependencies());
    _typeConvertersMap.put(TemporaryRotationKeyInfoDao.class, TemporaryRotationKeyInfoDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TemporarySelectKeyNameDao.class, TemporarySelectKeyDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TemporaryUpdateLaterInfoDao.class, TemporaryUpdateLaterInfoDaoImpl.getDependencies());
    _typeConvertersMap.put(ContractExpirationInfoDao.class, ContractExpirationDaoImpl.getDependencies());
    // Returned as a new mutable map on each call. A DAO interface with no entry is not part of the
    // converter check.
    return _typeConvertersMap;
  }

  // Empty because no auto-migration needs a spec class. Together with the empty list from
  // getAutoMigrations, this means any version step must come from migrations in the configuration
  // or from destructive fallback.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list, so the spec map passed in is never consulted.
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  // The unlocked read of the volatile field returns the cached DAO on every call after the first,
  // so only early callers contend for the lock. The DAO is built over this database, so its
  // statements run through this instance's open helper. ContractExpirationDaoImpl also supplies
  // this interface's converter list.
  @Override
  public ContractExpirationInfoDao contractExpirationInfoDao() {
    // Fast path: once the field is set, no lock is taken.
    if (_contractExpirationInfoDao != null) {
      return _contractExpirationInfoDao;
    } else {
      // Locks on the database object itself, the same monitor every DAO accessor here uses.
      // First-time creation of different DAOs is therefore serialized too.
      synchronized(this) {
        // Second check under the lock: a thread that waited while another thread built the DAO
        // finds it set and reuses it, so only one instance is constructed.
        if(_contractExpirationInfoDao == null) {
          _contractExpirationInfoDao = new ContractExpirationDaoImpl(this);
        }
        // Returns while still holding the lock, so the caller gets the value set inside the
        // synchronized block.
        return _contractExpirationInfoDao;
      }
    }
  }

  // Same lazy pattern, building a TemporaryUpdateLaterInfoDaoImpl once. That class's
  // getDependencies list is what getRequiredTypeConverters records for this interface.
  @Override
  public TemporaryUpdateLaterInfoDao temporaryUpdateLaterInfoDao() {
    if (_temporaryUpdateLaterInfoDao != null) {
      return _temporaryUpdateLaterInfoDao;
    } else {
      synchronized(this) {
        if(_temporaryUpdateLaterInfoDao == null) {
          _temporaryUpdateLaterInfoDao = new TemporaryUpdateLaterInfoDaoImpl(this);
        }
        return _temporaryUpdateLaterInfoDao;
      }
    }
  }

  // Creates a ConfigApiInfoDao2 on first use. The instance stays in the field afterwards, so any
  // state it holds is shared by every caller of this accessor.
  @Override
  public ConfigApiInfoDao configApiInfoDao() {
    if (_configApiInfoDao != null) {
      return _configApiInfoDao;
    } else {
      synchronized(this) {
        if(_configApiInfoDao == null) {
          _configApiInfoDao = new ConfigApiInfoDao2(this);
        }
        return _configApiInfoDao;
      }
    }
  }

  // Builds a UserInfoCacheDao for the UserInfoResponseCacheDao interface. Both types come from
  // app.cache3 rather than app.database.dao.
  @Override
  public UserInfoResponseCacheDao userInfoResponseCacheDao() {
    if (_userInfoResponseCacheDao != null) {
      return _userInfoResponseCacheDao;
    } else {
      synchronized(this) {
        if(_userInfoResponseCacheDao == null) {
          _userInfoResponseCacheDao = new UserInfoCacheDao(this);
        }
        return _userInfoResponseCacheDao;
      }
    }
  }

  // Named with a get prefix, unlike most accessors here. Its implementation class,
  // UserInfoDaoImpl, is also the source of the DKUserInfoDao converter entry.
  @Override
  public DKUserInfoDao getDKUserInfoDao() {
    if (_dKUserInfoDao != null) {
      return _dKUserInfoDao;
    } else {
      synchronized(this) {
        if(_dKUserInfoDao == null) {
          _dKUserInfoDao = new UserInfoDaoImpl(this);
        }
        return _dKUserInfoDao;
      }
    }
  }

  // Lazily builds a TelemaInfoDaoImpl. Construction runs while holding the shared monitor, so a
  // slow constructor delays the first call of every other accessor.
  @Override
  public TelemaInfoDao getTelemaInfoDao() {
    if (_telemaInfoDao != null) {
      return _telemaInfoDao;
    } else {
      synchronized(this) {
        if(_telemaInfoDao == null) {
          _telemaInfoDao = new TelemaInfoDaoImpl(this);
        }
        return _telemaInfoDao;
      }
    }
  }

  // Returns the cached TemporaryKeyInfoDaoImpl. A construction failure leaves the field null, so
  // the next call tries again.
  @Override
  public TemporaryKeyInfoDao temporaryKeyInfoDao() {
    if (_temporaryKeyInfoDao != null) {
      return _temporaryKeyInfoDao;
    } else {
      synchronized(this) {
        if(_temporaryKeyInfoDao == null) {
          _temporaryKeyInfoDao = new TemporaryKeyInfoDaoImpl(this);
        }
        return _temporaryKeyInfoDao;
      }
    }
  }

  // Builds a StorageKeyInfoDaoImpl once; the volatile write inside the lock publishes it to later
  // unlocked reads.
  @Override
  public StorageKeyInfoDao storageKeyInfoDao() {
    if (_storageKeyInfoDao != null) {
      return _storageKeyInfoDao;
    } else {
      synchronized(this) {
        if(_storageKeyInfoDao == null) {
          _storageKeyInfoDao = new StorageKeyInfoDaoImpl(this);
        }
        return _storageKeyInfoDao;
      }
    }
  }

  // Creates a PropertyKeyInfoDao2 over this database on first use and returns the same object
  // afterwards.
  @Override
  public PropertyKeyInfoDao propertyKeyInfoDao() {
    if (_propertyKeyInfoDao != null) {
      return _propertyKeyInfoDao;
    } else {
      synchronized(this) {
        if(_propertyKeyInfoDao == null) {
          _propertyKeyInfoDao = new PropertyKeyInfoDao2(this);
        }
        return _propertyKeyInfoDao;
      }
    }
  }

  // Returns the single SettingInfoDaoImpl for this database instance. A second UserDatabase_Impl
  // would hold its own separate DAO.
  @Override
  public SettingInfoDao settingInfoDao() {
    if (_settingInfoDao != null) {
      return _settingInfoDao;
    } else {
      synchronized(this) {
        if(_settingInfoDao == null) {
          _settingInfoDao = new SettingInfoDaoImpl(this);
        }
        return _settingInfoDao;
      }
    }
  }

  // Lazily constructs a NotificationInfoDaoImpl; callers may invoke this from any thread because
  // of the double check on the volatile field.
  @Override
  public NotificationInfoDao notificationInfoDao() {
    if (_notificationInfoDao != null) {
      return _notificationInfoDao;
    } else {
      synchronized(this) {
        if(_notificationInfoDao == null) {
          _notificationInfoDao = new NotificationInfoDaoImpl(this);
        }
        return _notificationInfoDao;
      }
    }
  }

  // The interface is TemporaryDKUserInfoDao, but the implementation built is
  // TemporaryUserInfoDaoImpl, the same class used for its converter entry.
  @Override
  public TemporaryDKUserInfoDao temporaryDKUserInfoDao() {
    if (_temporaryDKUserInfoDao != null) {
      return _temporaryDKUserInfoDao;
    } else {
      synchronized(this) {
        if(_temporaryDKUserInfoDao == null) {
          _temporaryDKUserInfoDao = new TemporaryUserInfoDaoImpl(this);
        }
        return _temporaryDKUserInfoDao;
      }
    }
  }

  // Builds a StorageMyKeyInfoDao2 once and caches it in the volatile field for all later calls.
  @Override
  public StorageMyKeyInfoDao storageMyKeyInfoDao() {
    if (_storageMyKeyInfoDao != null) {
      return _storageMyKeyInfoDao;
    } else {
      synchronized(this) {
        if(_storageMyKeyInfoDao == null) {
          _storageMyKeyInfoDao = new StorageMyKeyInfoDao2(this);
        }
        return _storageMyKeyInfoDao;
      }
    }
  }

  // Creates the TemporaryLicenseAuthCodeInfoDao2 under the shared lock if the fast path finds the
  // field still null.
  @Override
  public TemporaryLicenseAuthCodeInfoDao temporaryLicenseAuthCodeInfoDao() {
    if (_temporaryLicenseAuthCodeInfoDao != null) {
      return _temporaryLicenseAuthCodeInfoDao;
    } else {
      synchronized(this) {
        if(_temporaryLicenseAuthCodeInfoDao == null) {
          _temporaryLicenseAuthCodeInfoDao = new TemporaryLicenseAuthCodeInfoDao2(this);
        }
        return _temporaryLicenseAuthCodeInfoDao;
      }
    }
  }

  // Returns the cached TemporaryLicenseCheckInfoDaoImpl. Its getDependencies list is registered
  // for this interface in the converter map.
  @Override
  public TemporaryLicenseCheckInfoDao temporaryLicenseCheckInfoDao() {
    if (_temporaryLicenseCheckInfoDao != null) {
      return _temporaryLicenseCheckInfoDao;
    } else {
      synchronized(this) {
        if(_temporaryLicenseCheckInfoDao == null) {
          _temporaryLicenseCheckInfoDao = new TemporaryLicenseCheckInfoDaoImpl(this);
        }
        return _temporaryLicenseCheckInfoDao;
      }
    }
  }

  // Builds a TemporaryLicenseDao for the grantee interface. TemporaryLicenseDao also supplies that
  // interface's converter list.
  @Override
  public TemporaryLicenseGranteeInfoDao temporaryLicenseGranteeInfoDao() {
    if (_temporaryLicenseGranteeInfoDao != null) {
      return _temporaryLicenseGranteeInfoDao;
    } else {
      synchronized(this) {
        if(_temporaryLicenseGranteeInfoDao == null) {
          _temporaryLicenseGranteeInfoDao = new TemporaryLicenseDao(this);
        }
        return _temporaryLicenseGranteeInfoDao;
      }
    }
  }

  // Lazily creates a ResumeDao over this database. Later calls return that instance without
  // locking.
  @Override
  public ResumeDKAppDao resumeDKAppDao() {
    if (_resumeDKAppDao != null) {
      return _resumeDKAppDao;
    } else {
      synchronized(this) {
        if(_resumeDKAppDao == null) {
          _resumeDKAppDao = new ResumeDao(this);
        }
        return _resumeDKAppDao;
      }
    }
  }

  // Builds a TemporaryShareKeyDao once. Concurrent first calls wait on the shared monitor and then
  // receive the same object.
  @Override
  public TemporaryShareKeyInfoDao temporaryShareKeyInfoDao() {
    if (_temporaryShareKeyInfoDao != null) {
      return _temporaryShareKeyInfoDao;
    } else {
      synchronized(this) {
        if(_temporaryShareKeyInfoDao == null) {
          _temporaryShareKeyInfoDao = new TemporaryShareKeyDao(this);
        }
        return _temporaryShareKeyInfoDao;
      }
    }
  }

  // Returns the single StorageShareKeyDaoImpl, whose emptyClassList result is the value stored for
  // this interface in the converter map.
  @Override
  public StorageShareKeyInfoDao storageShareKeyInfoDao() {
    if (_storageShareKeyInfoDao != null) {
      return _storageShareKeyInfoDao;
    } else {
      synchronized(this) {
        if(_storageShareKeyInfoDao == null) {
          _storageShareKeyInfoDao = new StorageShareKeyDaoImpl(this);
        }
        return _storageShareKeyInfoDao;
      }
    }
  }

  // get-prefixed accessor that creates a WaitMessageDaoImpl on its first call and caches it.
  @Override
  public WaitMessageDao getWaitMessageDao() {
    if (_waitMessageDao != null) {
      return _waitMessageDao;
    } else {
      synchronized(this) {
        if(_waitMessageDao == null) {
          _waitMessageDao = new WaitMessageDaoImpl(this);
        }
        return _waitMessageDao;
      }
    }
  }

  // Creates a WaitPushDataDaoImpl once. It is a separate object from the WaitMessageDao even
  // though both tables use a waitMessageDate key.
  @Override
  public WaitPushDataDao getWaitPushDataDao() {
    if (_waitPushDataDao != null) {
      return _waitPushDataDao;
    } else {
      synchronized(this) {
        if(_waitPushDataDao == null) {
          _waitPushDataDao = new WaitPushDataDaoImpl(this);
        }
        return _waitPushDataDao;
      }
    }
  }

  // Builds a NoticeDao for the NoticeInfoDao interface on first use and reuses it afterwards.
  @Override
  public NoticeInfoDao noticeInfoDao() {
    if (_noticeInfoDao != null) {
      return _noticeInfoDao;
    } else {
      synchronized(this) {
        if(_noticeInfoDao == null) {
          _noticeInfoDao = new NoticeDao(this);
        }
        return _noticeInfoDao;
      }
    }
  }

  // Lazily creates a TemporaryDeleteShareKeyDao. Its getDependencies list is recorded for this
  // interface in getRequiredTypeConverters.
  @Override
  public TemporaryDeleteShareKeyInfoDao temporaryDeleteShareKeyInfoDao() {
    if (_temporaryDeleteShareKeyInfoDao != null) {
      return _temporaryDeleteShareKeyInfoDao;
    } else {
      synchronized(this) {
        if(_temporaryDeleteShareKeyInfoDao == null) {
          _temporaryDeleteShareKeyInfoDao = new TemporaryDeleteShareKeyDao(this);
        }
        return _temporaryDeleteShareKeyInfoDao;
      }
    }
  }

  // Returns the cached TemporaryRotationKeyInfoDaoImpl, building it under the lock only when the
  // field is still null.
  @Override
  public TemporaryRotationKeyInfoDao temporaryRotationKeyInfoDao() {
    if (_temporaryRotationKeyInfoDao != null) {
      return _temporaryRotationKeyInfoDao;
    } else {
      synchronized(this) {
        if(_temporaryRotationKeyInfoDao == null) {
          _temporaryRotationKeyInfoDao = new TemporaryRotationKeyInfoDaoImpl(this);
        }
        return _temporaryRotationKeyInfoDao;
      }
    }
  }

  // Builds a TemporarySelectKeyDaoImpl for the TemporarySelectKeyNameDao interface. As with every
  // accessor here, one instance serves all threads for the life of this database object.
  @Override
  public TemporarySelectKeyNameDao temporarySelectKeyNameDao() {
    if (_temporarySelectKeyNameDao != null) {
      return _temporarySelectKeyNameDao;
    } else {
      synchronized(this) {
        if(_temporarySelectKeyNameDao == null) {
          _temporarySelectKeyNameDao = new TemporarySelectKeyDaoImpl(this);
        }
        return _temporarySelectKeyNameDao;
      }
    }
  }
}
