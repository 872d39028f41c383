/*
 * Holds the one reusable DELETE, without parameters, that empties the recently viewed table for
 * deleteAll.
 */
package com.lorvilia.prestashopbasemodule.roomdb;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class RecentlyViewedProductDeleteAllStatement extends SharedSQLiteStatement {
  RecentlyViewedProductDeleteAllStatement(RecentlyViewedProductDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  final RecentlyViewedProductDaoImpl dao;

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM RecentlyViewedProductData";
    return _query;
  }
}
