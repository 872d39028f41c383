/*
 * Runs SQL against the RecentlyViewedProductData table. The constructor builds one insertion
 * adapter and three shared delete statements. Each write acquires its statement, executes it in a
 * transaction marked successful only on success, and releases it in finally. Reads bind a pooled
 * query and copy id, productId and productData from each cursor row into a new
 * RecentlyViewedProduct. They close the cursor and release the query even on error.
 */
package com.lorvilia.prestashopbasemodule.roomdb;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class RecentlyViewedProductDaoImpl implements RecentlyViewedProductDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertionAdapter;

  private final SharedSQLiteStatement deleteByProductIdStatement;

  private final SharedSQLiteStatement deleteOldestStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  public RecentlyViewedProductDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new RecentlyViewedProductInsertionAdapter(this, database);
    this.deleteByProductIdStatement = new RecentlyViewedProductDeleteByProductIdStatement(this, database);
    this.deleteOldestStatement = new RecentlyViewedProductDeleteOldestStatement(this, database);
    this.deleteAllStatement = new RecentlyViewedProductDeleteAllStatement(this, database);
  }

  @Override
  public void deleteOldest() {
    database.assertNotMainThread();
    final SupportSQLiteStatement _stmt = deleteOldestStatement.acquire();
    database.beginTransaction();
    try {
      // The statement takes no parameters. On an empty table MIN(id) is NULL, so nothing is
      // deleted.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteOldestStatement.release(_stmt);
    }
  }

  @Override
  public void insert(RecentlyViewedProduct product) {
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // On an id clash the insert aborts and the exception propagates; setTransactionSuccessful is
      // skipped, so endTransaction rolls back.
      insertionAdapter.insert(product);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByProductId(String productId) {
    database.assertNotMainThread();
    final SupportSQLiteStatement _stmt = deleteByProductIdStatement.acquire();
    // `productId = NULL` matches no row, so a null productId deletes nothing.
    if (productId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, productId);
    }
    database.beginTransaction();
    try {
      // Deletes every row with exactly this productId, duplicates included. `=` compares
      // case-sensitively, unlike the LIKE lookup.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByProductIdStatement.release(_stmt);
    }
  }

  @Override
  public RecentlyViewedProduct getByProductId(String productId) {
    // LIKE ignores ASCII case and treats % and _ as wildcards. LIMIT 1 returns at most one row,
    // and with several matches the query does not fix which one.
    final String _sql = "SELECT * FROM RecentlyViewedProductData WHERE productId LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (productId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, productId);
    }
    database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      // getColumnIndexOrThrow throws when a column is missing, so a schema mismatch fails here
      // instead of reading the wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfProductData = CursorUtil.getColumnIndexOrThrow(_cursor, "productData");
      final RecentlyViewedProduct _result;
      if (_cursor.moveToFirst()) {
        _result = new RecentlyViewedProduct();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setProductId(_cursor.getString(_cursorIndexOfProductId));
        _result.setProductData(_cursor.getString(_cursorIndexOfProductData));
      } else {
        // No match gives null, which isRecentlyViewed treats as not stored.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotMainThread();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      // Removes all rows. AUTOINCREMENT still keeps later ids above the deleted ones, so the order
      // by id stays valid.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<RecentlyViewedProduct> getAll() {
    // No ORDER BY, so rows come in whatever order SQLite returns; LocalCacheManager reverses this
    // list.
    final String _sql = "SELECT * FROM RecentlyViewedProductData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfProductData = CursorUtil.getColumnIndexOrThrow(_cursor, "productData");
      // Sized from getCount so the list does not grow while filling. An empty table yields an
      // empty list, never null.
      final List<RecentlyViewedProduct> _result = new ArrayList<RecentlyViewedProduct>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecentlyViewedProduct _item;
        _item = new RecentlyViewedProduct();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setProductId(_cursor.getString(_cursorIndexOfProductId));
        _item.setProductData(_cursor.getString(_cursorIndexOfProductData));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
