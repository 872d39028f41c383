/*
 * Handles schema setup and checks for the database file; RoomOpenHelper calls it at fixed points
 * while opening. createAllTables runs on a new file and creates three tables plus the master table
 * that holds the schema identity hash. validateMigration compares each table's real structure with
 * the expected one after a migration and throws on any difference. dropAllTables serves the
 * destructive fallback. onOpen and onCreate give the database to RoomDataBase_Impl and forward the
 * event to callbacks registered on the builder.
 */
package com.lorvilia.prestashopbasemodule.roomdb;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

class RoomDataBaseCallback extends RoomOpenHelper.Delegate {
  /**
   * The version is handed to RoomOpenHelper.Delegate as the schema version; RoomDataBase_Impl
   * passes 1.
   */
  RoomDataBaseCallback(RoomDataBase_Impl database, int version) {
    super(version);
    this.database = database;
  }

  final RoomDataBase_Impl database;

  @Override
  public void createAllTables(SupportSQLiteDatabase db) {
    // Every table uses AUTOINCREMENT ids, which are never reused after deletes; the oldest-first
    // trimming of recently viewed rows depends on this.
    db.execSQL("CREATE TABLE IF NOT EXISTS `OfflineData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `apiurl` TEXT, `responsedata` TEXT)");
    // OfflineCartData has no accessor on RoomDataBase. Here it is only created, checked, cleared
    // and dropped along with the other tables.
    db.execSQL("CREATE TABLE IF NOT EXISTS `OfflineCartData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `storeId` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `qty` INTEGER NOT NULL, `params` TEXT, `relatedProducts` TEXT, `quoteId` INTEGER NOT NULL, `customerToken` TEXT, `productName` TEXT)");
    db.execSQL("CREATE TABLE IF NOT EXISTS `RecentlyViewedProductData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `productId` TEXT, `productData` TEXT)");
    // The master table keeps the identity hash in a single fixed row. When opening, RoomOpenHelper
    // compares it with the hash passed from RoomDataBase_Impl and throws on a mismatch.
    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fbf966f574a0c16e4914ce2a82a804b3')");
  }

  @Override
  public void onOpen(SupportSQLiteDatabase db) {
    // open runs first, so the instance holds this database and starts invalidation tracking before
    // any callback sees it.
    database.open(db);
    // A null callback list skips forwarding.
    if (database.callbacks() != null) {
      int _size = database.callbacks().size();
      for (int _i = 0; _i < _size; _i++) {
        database.callbacks().get(_i).onOpen(db);
      }
    }
  }

  @Override
  public void onPreMigrate(SupportSQLiteDatabase db) {
    // Drops any full-text-search sync triggers before the migration runs.
    DBUtil.dropFtsSyncTriggers(db);
  }

  @Override
  protected void validateMigration(SupportSQLiteDatabase db) {
    // TableInfo.Column takes name, type, notNull and primary key position: id is NOT NULL at key
    // position 1, the others nullable and not keys. The counts passed to HashMap and HashSet are
    // initial capacities.
    final HashMap<String, TableInfo.Column> _columnsOfflineData = new HashMap<String, TableInfo.Column>(3);
    _columnsOfflineData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
    _columnsOfflineData.put("apiurl", new TableInfo.Column("apiurl", "TEXT", false, 0));
    _columnsOfflineData.put("responsedata", new TableInfo.Column("responsedata", "TEXT", false, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineData = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesOfflineData = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoOfflineData = new TableInfo("OfflineData", _columnsOfflineData, _foreignKeysOfflineData, _indicesOfflineData);
    // TableInfo.read reads the table as it exists in the file. equals compares columns, foreign
    // keys and indices, so a missing table also fails.
    final TableInfo _existingOfflineData = TableInfo.read(db, "OfflineData");
    if (! _infoOfflineData.equals(_existingOfflineData)) {
      // The message carries both the expected and the found structure, so a failed migration shows
      // exactly which part differs.
      throw new IllegalStateException("Migration didn't properly handle OfflineData(com.lorvilia.prestashopbasemodule.roomdb.OfflineData).\n"
              + " Expected:\n" + _infoOfflineData + "\n"
              + " Found:\n" + _existingOfflineData);
    }
    // OfflineCartData has nine columns: its INTEGER columns are NOT NULL and its TEXT ones
    // nullable, matching the CREATE statement.
    final HashMap<String, TableInfo.Column> _columnsOfflineCartData = new HashMap<String, TableInfo.Column>(9);
    _columnsOfflineCartData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
    _columnsOfflineCartData.put("storeId", new TableInfo.Column("storeId", "INTEGER", true, 0));
    _columnsOfflineCartData.put("productId", new TableInfo.Column("productId", "INTEGER", true, 0));
    _columnsOfflineCartData.put("qty", new TableInfo.Column("qty", "INTEGER", true, 0));
    _columnsOfflineCartData.put("params", new TableInfo.Column("params", "TEXT", false, 0));
    _columnsOfflineCartData.put("relatedProducts", new TableInfo.Column("relatedProducts", "TEXT", false, 0));
    _columnsOfflineCartData.put("quoteId", new TableInfo.Column("quoteId", "INTEGER", true, 0));
    _columnsOfflineCartData.put("customerToken", new TableInfo.Column("customerToken", "TEXT", false, 0));
    _columnsOfflineCartData.put("productName", new TableInfo.Column("productName", "TEXT", false, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineCartData = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesOfflineCartData = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoOfflineCartData = new TableInfo("OfflineCartData", _columnsOfflineCartData, _foreignKeysOfflineCartData, _indicesOfflineCartData);
    final TableInfo _existingOfflineCartData = TableInfo.read(db, "OfflineCartData");
    if (! _infoOfflineCartData.equals(_existingOfflineCartData)) {
      throw new IllegalStateException("Migration didn't properly handle OfflineCartData(com.lorvilia.prestashopbasemodule.roomdb.OfflineCartData).\n"
              + " Expected:\n" + _infoOfflineCartData + "\n"
              + " Found:\n" + _existingOfflineCartData);
    }

    // The same check for the recently viewed table: an id key and two nullable TEXT columns.
    final HashMap<String, TableInfo.Column> _columnsRecentlyViewedProductData = new HashMap<String, TableInfo.Column>(3);
    _columnsRecentlyViewedProductData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
    _columnsRecentlyViewedProductData.put("productId", new TableInfo.Column("productId", "TEXT", false, 0));
    _columnsRecentlyViewedProductData.put("productData", new TableInfo.Column("productData", "TEXT", false, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysRecentlyViewedProductData = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesRecentlyViewedProductData = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoRecentlyViewedProductData = new TableInfo("RecentlyViewedProductData", _columnsRecentlyViewedProductData, _foreignKeysRecentlyViewedProductData, _indicesRecentlyViewedProductData);
    final TableInfo _existingRecentlyViewedProductData = TableInfo.read(db, "RecentlyViewedProductData");
    if (! _infoRecentlyViewedProductData.equals(_existingRecentlyViewedProductData)) {
      throw new IllegalStateException("Migration didn't properly handle RecentlyViewedProductData(com.lorvilia.prestashopbasemodule.roomdb.RecentlyViewedProductData).\n"
              + " Expected:\n" + _infoRecentlyViewedProductData + "\n"
              + " Found:\n" + _existingRecentlyViewedProductData);
    }

  }

  @Override
  public void dropAllTables(SupportSQLiteDatabase db) {
    // IF EXISTS lets the drop succeed for a table that was never created.
    db.execSQL("DROP TABLE IF EXISTS `OfflineData`");
    db.execSQL("DROP TABLE IF EXISTS `OfflineCartData`");
    db.execSQL("DROP TABLE IF EXISTS `RecentlyViewedProductData`");
  }

  @Override
  public void onPostMigrate(SupportSQLiteDatabase db) {
  }

  @Override
  protected void onCreate(SupportSQLiteDatabase db) {
    // Runs only when the file is first created, after createAllTables.
    if (database.callbacks() != null) {
      int _size = database.callbacks().size();
      for (int _i = 0; _i < _size; _i++) {
        database.callbacks().get(_i).onCreate(db);
      }
    }
  }
}
