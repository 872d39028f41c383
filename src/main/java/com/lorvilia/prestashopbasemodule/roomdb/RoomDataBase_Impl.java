/*
 * Implements the database declared by RoomDataBase on Room's runtime. createOpenHelper ties
 * RoomDataBaseCallback and the identity hashes to the SQLite open helper.
 * createInvalidationTracker names the three tables whose changes are observed. Each DAO getter
 * builds its DAO on first use and returns that same instance after.
 */
package com.lorvilia.prestashopbasemodule.roomdb;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class RoomDataBase_Impl extends RoomDataBase {
  private volatile OfflineDataDao _offlineDataDao;

  private volatile RecentlyViewedProductDao _recentlyViewedProductDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first hash equals the one createAllTables stores; RoomOpenHelper checks it on open. The
    // 1 passed to the callback is the schema version of the file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomDataBaseCallback(this, 1), "fbf966f574a0c16e4914ce2a82a804b3", "9bb998ee67a42026e005931d1eff28e6");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // The factory comes from the builder configuration; the file name given to
    // Room.databaseBuilder arrives through configuration.name.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both maps are empty, as the schema has no full-text tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "OfflineData", "OfflineCartData","RecentlyViewedProductData");
  }

  @Override
  public void clearAllTables() {
    // Deletes the rows of all three tables and keeps the tables.
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    _db.execSQL("DELETE FROM `OfflineData`");
    _db.execSQL("DELETE FROM `OfflineCartData`");
    _db.execSQL("DELETE FROM `RecentlyViewedProductData`");
  }

  // RoomDataBaseCallback is no subclass of RoomDatabase: it reaches these protected members here.
  void open(SupportSQLiteDatabase db) {
    mDatabase = db;
    internalInitInvalidationTracker(db);
  }

  List<Callback> callbacks() {
    return mCallbacks;
  }

  @Override
  public OfflineDataDao getOfflineDataDao() {
    // The volatile field makes a DAO built under the lock visible to other threads. The second
    // null check inside synchronized keeps two threads from each creating an instance.
    if (_offlineDataDao != null) {
      return _offlineDataDao;
    } else {
      synchronized(this) {
        if(_offlineDataDao == null) {
          _offlineDataDao = new OfflineDataDaoImpl(this);
        }
        return _offlineDataDao;
      }
    }
  }

  @Override
  public RecentlyViewedProductDao getRecentlyViewedProductDao() {
    // Same double-checked creation as getOfflineDataDao.
    if (_recentlyViewedProductDao != null) {
      return _recentlyViewedProductDao;
    } else {
      synchronized(this) {
        if(_recentlyViewedProductDao == null) {
          _recentlyViewedProductDao = new RecentlyViewedProductDaoImpl(this);
        }
        return _recentlyViewedProductDao;
      }
    }
  }
}
