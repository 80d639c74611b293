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

import app.cache2.CacheDao;
import app.cache2.CacheDaoImpl;
import app.cache2.PictureDao;
import app.cache2.PictureDaoImpl;
import app.cache2.VersionDao;
import app.cache2.VersionDaoImpl;
import app.database.dao.AppStateDao;
import app.database.dao.AppStateDao2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database backing AppDatabase (app.db). It creates, drops, validates and clears 6 tables,
 * and hands out one lazily built DAO per accessor, in the shape of UserDatabase_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile AppStateDao _appStateDao;

  private volatile VersionDao _versionDao;

  private volatile PictureDao _pictureDao;

  private volatile CacheDao _cacheDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1. No migrations are registered, so AppDatabase's destructive fallback
    // rebuilds every table when the stored version differs.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppState` (`id` INTEGER NOT NULL, `lastActiveTime` INTEGER NOT NULL, `loginProcessing` INTEGER NOT NULL, `offLine` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CONF005_VersionCache` (`id` INTEGER NOT NULL, `version` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CONF006_TutorialPictureCache` (`number` INTEGER NOT NULL, `picture` TEXT NOT NULL, PRIMARY KEY(`number`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SampleAuthInfo` (`scope` TEXT NOT NULL, `accessToken` TEXT NOT NULL, `refreshToken` TEXT NOT NULL, `userId` TEXT, `client_id` TEXT NOT NULL, `client_secret` TEXT NOT NULL, PRIMARY KEY(`client_id`, `client_secret`, `scope`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SampleAuthInfo_client_id` ON `SampleAuthInfo` (`client_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SampleAuthInfo_client_secret` ON `SampleAuthInfo` (`client_secret`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SampleAuthInfo_scope` ON `SampleAuthInfo` (`scope`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserInfoResponseCache` (`sub` TEXT NOT NULL, `email` TEXT NOT NULL, `formatted` TEXT NOT NULL, `familyName` TEXT NOT NULL, `givenName` TEXT NOT NULL, `familyNameKana` TEXT NOT NULL, `givenNameKana` TEXT NOT NULL, `termsAgreement` TEXT NOT NULL, PRIMARY KEY(`sub`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CarImageCache` (`carImageUrl` TEXT NOT NULL, `picture` TEXT NOT NULL, PRIMARY KEY(`carImageUrl`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c1339e094021dc3a4d5bd63155c33996')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `AppState`");
        _db.execSQL("DROP TABLE IF EXISTS `CONF005_VersionCache`");
        _db.execSQL("DROP TABLE IF EXISTS `CONF006_TutorialPictureCache`");
        _db.execSQL("DROP TABLE IF EXISTS `SampleAuthInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `UserInfoResponseCache`");
        _db.execSQL("DROP TABLE IF EXISTS `CarImageCache`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsAppState = new HashMap<String, TableInfo.Column>(4);
        _columnsAppState.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppState.put("lastActiveTime", new TableInfo.Column("lastActiveTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppState.put("loginProcessing", new TableInfo.Column("loginProcessing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppState.put("offLine", new TableInfo.Column("offLine", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppState = new TableInfo("AppState", _columnsAppState, _foreignKeysAppState, _indicesAppState);
        final TableInfo _existingAppState = TableInfo.read(_db, "AppState");
        if (! _infoAppState.equals(_existingAppState)) {
          return new RoomOpenHelper.ValidationResult(false, "AppState(app.entities.AppState).\n"
                  + " Expected:\n" + _infoAppState + "\n"
                  + " Found:\n" + _existingAppState);
        }
        final HashMap<String, TableInfo.Column> _columnsCONF005_VersionCache = new HashMap<String, TableInfo.Column>(2);
        _columnsCONF005_VersionCache.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCONF005_VersionCache.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCONF005_VersionCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCONF005_VersionCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCONF005_VersionCache = new TableInfo("CONF005_VersionCache", _columnsCONF005_VersionCache, _foreignKeysCONF005_VersionCache, _indicesCONF005_VersionCache);
        final TableInfo _existingCONF005_VersionCache = TableInfo.read(_db, "CONF005_VersionCache");
        if (! _infoCONF005_VersionCache.equals(_existingCONF005_VersionCache)) {
          return new RoomOpenHelper.ValidationResult(false, "CONF005_VersionCache(app.cache.CONF005_VersionCache).\n"
                  + " Expected:\n" + _infoCONF005_VersionCache + "\n"
                  + " Found:\n" + _existingCONF005_VersionCache);
        }
        final HashMap<String, TableInfo.Column> _columnsCONF006_TutorialPictureCache = new HashMap<String, TableInfo.Column>(2);
        _columnsCONF006_TutorialPictureCache.put("number", new TableInfo.Column("number", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCONF006_TutorialPictureCache.put("picture", new TableInfo.Column("picture", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCONF006_TutorialPictureCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCONF006_TutorialPictureCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCONF006_TutorialPictureCache = new TableInfo("CONF006_TutorialPictureCache", _columnsCONF006_TutorialPictureCache, _foreignKeysCONF006_TutorialPictureCache, _indicesCONF006_TutorialPictureCache);
        final TableInfo _existingCONF006_TutorialPictureCache = TableInfo.read(_db, "CONF006_TutorialPictureCache");
        if (! _infoCONF006_TutorialPictureCache.equals(_existingCONF006_TutorialPictureCache)) {
          return new RoomOpenHelper.ValidationResult(false, "CONF006_TutorialPictureCache(app.cache.CONF006_TutorialPictureCache).\n"
                  + " Expected:\n" + _infoCONF006_TutorialPictureCache + "\n"
                  + " Found:\n" + _existingCONF006_TutorialPictureCache);
        }
        final HashMap<String, TableInfo.Column> _columnsSampleAuthInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsSampleAuthInfo.put("scope", new TableInfo.Column("scope", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSampleAuthInfo.put("accessToken", new TableInfo.Column("accessToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSampleAuthInfo.put("refreshToken", new TableInfo.Column("refreshToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSampleAuthInfo.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSampleAuthInfo.put("client_id", new TableInfo.Column("client_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSampleAuthInfo.put("client_secret", new TableInfo.Column("client_secret", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSampleAuthInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSampleAuthInfo = new HashSet<TableInfo.Index>(3);
        _indicesSampleAuthInfo.add(new TableInfo.Index("index_SampleAuthInfo_client_id", false, Arrays.asList("client_id"), Arrays.asList("ASC")));
        _indicesSampleAuthInfo.add(new TableInfo.Index("index_SampleAuthInfo_client_secret", false, Arrays.asList("client_secret"), Arrays.asList("ASC")));
        _indicesSampleAuthInfo.add(new TableInfo.Index("index_SampleAuthInfo_scope", false, Arrays.asList("scope"), Arrays.asList("ASC")));
        final TableInfo _infoSampleAuthInfo = new TableInfo("SampleAuthInfo", _columnsSampleAuthInfo, _foreignKeysSampleAuthInfo, _indicesSampleAuthInfo);
        final TableInfo _existingSampleAuthInfo = TableInfo.read(_db, "SampleAuthInfo");
        if (! _infoSampleAuthInfo.equals(_existingSampleAuthInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "SampleAuthInfo(app.entities.OAuthClientScope).\n"
                  + " Expected:\n" + _infoSampleAuthInfo + "\n"
                  + " Found:\n" + _existingSampleAuthInfo);
        }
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
          return new RoomOpenHelper.ValidationResult(false, "UserInfoResponseCache(userinfo.UserInfoResponseCache).\n"
                  + " Expected:\n" + _infoUserInfoResponseCache + "\n"
                  + " Found:\n" + _existingUserInfoResponseCache);
        }
        final HashMap<String, TableInfo.Column> _columnsCarImageCache = new HashMap<String, TableInfo.Column>(2);
        _columnsCarImageCache.put("carImageUrl", new TableInfo.Column("carImageUrl", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarImageCache.put("picture", new TableInfo.Column("picture", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCarImageCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCarImageCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCarImageCache = new TableInfo("CarImageCache", _columnsCarImageCache, _foreignKeysCarImageCache, _indicesCarImageCache);
        final TableInfo _existingCarImageCache = TableInfo.read(_db, "CarImageCache");
        if (! _infoCarImageCache.equals(_existingCarImageCache)) {
          return new RoomOpenHelper.ValidationResult(false, "CarImageCache(app.cache.CarImageCache).\n"
                  + " Expected:\n" + _infoCarImageCache + "\n"
                  + " Found:\n" + _existingCarImageCache);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c1339e094021dc3a4d5bd63155c33996", "01b003ccca00909fb4623cf61a64da7e");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AppState","CONF005_VersionCache","CONF006_TutorialPictureCache","SampleAuthInfo","UserInfoResponseCache","CarImageCache");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `AppState`");
      _db.execSQL("DELETE FROM `CONF005_VersionCache`");
      _db.execSQL("DELETE FROM `CONF006_TutorialPictureCache`");
      _db.execSQL("DELETE FROM `SampleAuthInfo`");
      _db.execSQL("DELETE FROM `UserInfoResponseCache`");
      _db.execSQL("DELETE FROM `CarImageCache`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AppStateDao.class, AppStateDao2.getRequiredConverters());
    _typeConvertersMap.put(VersionDao.class, VersionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PictureDao.class, PictureDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CacheDao.class, CacheDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public AppStateDao appStateDao() {
    if (_appStateDao != null) {
      return _appStateDao;
    } else {
      synchronized(this) {
        if(_appStateDao == null) {
          _appStateDao = new AppStateDao2(this);
        }
        return _appStateDao;
      }
    }
  }

  @Override
  public VersionDao versionDao() {
    if (_versionDao != null) {
      return _versionDao;
    } else {
      synchronized(this) {
        if(_versionDao == null) {
          _versionDao = new VersionDaoImpl(this);
        }
        return _versionDao;
      }
    }
  }

  @Override
  public PictureDao pictureDao() {
    if (_pictureDao != null) {
      return _pictureDao;
    } else {
      synchronized(this) {
        if(_pictureDao == null) {
          _pictureDao = new PictureDaoImpl(this);
        }
        return _pictureDao;
      }
    }
  }

  @Override
  public CacheDao cacheDao() {
    if (_cacheDao != null) {
      return _cacheDao;
    } else {
      synchronized(this) {
        if(_cacheDao == null) {
          _cacheDao = new CacheDaoImpl(this);
        }
        return _cacheDao;
      }
    }
  }
}
