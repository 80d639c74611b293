package com.dramevik.selrotia.metadata.vdp.storage.db;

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

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database backing MetadataDatabase: one table, VdpMetadataEntity, and its DAO, in the shape of the app's
 * AppDatabase_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MetadataDatabase_Impl extends MetadataDatabase {
  private volatile VdpMetadataDao _dao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1. No migrations are registered, so the destructive fallback rebuilds the
    // table when the stored version differs.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VdpMetadataEntity` (`atc` TEXT NOT NULL, `recovery` INTEGER NOT NULL, `subjectId` TEXT NOT NULL, `intMvkVersion` INTEGER NOT NULL, `traceId` TEXT, `transaction` TEXT, PRIMARY KEY(`atc`, `recovery`, `subjectId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c0d8b131717c06c22d5624394e023e6f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `VdpMetadataEntity`");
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
        final HashMap<String, TableInfo.Column> _columnsVdpMetadataEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsVdpMetadataEntity.put("atc", new TableInfo.Column("atc", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVdpMetadataEntity.put("recovery", new TableInfo.Column("recovery", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVdpMetadataEntity.put("subjectId", new TableInfo.Column("subjectId", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVdpMetadataEntity.put("intMvkVersion", new TableInfo.Column("intMvkVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVdpMetadataEntity.put("traceId", new TableInfo.Column("traceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVdpMetadataEntity.put("transaction", new TableInfo.Column("transaction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoVdpMetadataEntity = new TableInfo("VdpMetadataEntity", _columnsVdpMetadataEntity, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingVdpMetadataEntity = TableInfo.read(_db, "VdpMetadataEntity");
        if (! _infoVdpMetadataEntity.equals(_existingVdpMetadataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "VdpMetadataEntity(com.dramevik.selrotia.metadata.vdp.storage.db.VdpMetadataEntity).\n"
                  + " Expected:\n" + _infoVdpMetadataEntity + "\n"
                  + " Found:\n" + _existingVdpMetadataEntity);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c0d8b131717c06c22d5624394e023e6f", "7670b7925317847209e9d9eab8b1090a");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "VdpMetadataEntity");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `VdpMetadataEntity`");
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
    _typeConvertersMap.put(VdpMetadataDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public VdpMetadataDao vdpMetadataDao() {
    if (_dao != null) {
      return _dao;
    } else {
      synchronized(this) {
        if(_dao == null) {
          _dao = new VdpMetadataDao(this);
        }
        return _dao;
      }
    }
  }
}
