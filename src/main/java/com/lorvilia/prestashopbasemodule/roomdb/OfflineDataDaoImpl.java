/*
 * Runs SQL against the OfflineData table for LocalCacheManager's response cache. Reads take a
 * pooled RoomSQLiteQuery, bind the url and return the first column of the first row. Writes run
 * inside a transaction that is marked successful only after the statement finishes, so an
 * exception makes endTransaction roll it back. The insertion adapter and the shared update
 * statement are built once in the constructor and reused by every call.
 */
package com.lorvilia.prestashopbasemodule.roomdb;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class OfflineDataDaoImpl implements OfflineDataDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertionAdapter;

  private final EntityDeletionOrUpdateAdapter deletionAdapter;

  private final SharedSQLiteStatement updateStatement;

  public OfflineDataDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new OfflineDataInsertionAdapter(this, database);
    this.deletionAdapter = new OfflineDataDeletionAdapter(this, database);
    this.updateStatement = new OfflineDataUpdateStatement(this, database);
  }

  @Override
  public String getResponseData(String apiUrl) {
    final String _sql = "SELECT responsedata FROM OFFLINEDATA Where apiurl = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // `apiurl = ?` with NULL bound matches no row, so a null url returns null.
    if (apiUrl == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, apiUrl);
    }
    database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      final String _result;
      // Only the first row is read. With no ORDER BY, the query does not fix which row comes first
      // when several rows share the url.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(OfflineData offlineData) {
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      insertionAdapter.insert(offlineData);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateResponseData(String apiUrl, String responseData) {
    database.assertNotMainThread();
    // acquire hands out the cached statement when it is free and a new one otherwise. The release
    // in finally returns it, even after a failure.
    final SupportSQLiteStatement _stmt = updateStatement.acquire();
    // responseData is the new data and apiUrl is the url. They bind in SET-then-WHERE order, which is the
    // reverse of the argument order.
    if (responseData == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, responseData);
    }
    if (apiUrl == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, apiUrl);
    }
    database.beginTransaction();
    try {
      // Changes every row whose apiurl matches. The count of affected rows is discarded.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateStatement.release(_stmt);
    }
  }

  @Override
  public String loadResponseData(String apiUrl) {
    // Identical to getResponseData in query, binding and result.
    final String _sql = "SELECT responsedata FROM OFFLINEDATA Where apiurl = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (apiUrl == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, apiUrl);
    }
    database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
