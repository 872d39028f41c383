/*
 * Holds the reusable DELETE that removes the row with the smallest id, the earliest still stored
 * since ids only rise. Each run deletes at most one row, and none on an empty table.
 */
package com.lorvilia.prestashopbasemodule.roomdb;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class RecentlyViewedProductDeleteOldestStatement extends SharedSQLiteStatement {
  RecentlyViewedProductDeleteOldestStatement(RecentlyViewedProductDaoImpl dao,
      RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  final RecentlyViewedProductDaoImpl dao;

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM RecentlyViewedProductData WHERE id = (SELECT MIN(id) FROM RecentlyViewedProductData)";
    return _query;
  }
}
