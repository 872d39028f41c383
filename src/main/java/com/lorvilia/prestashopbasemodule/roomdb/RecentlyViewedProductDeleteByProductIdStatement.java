/*
 * Holds the reusable DELETE for rows whose productId equals parameter 1. deleteByProductId binds
 * it, and the comparison is exact and case-sensitive.
 */
package com.lorvilia.prestashopbasemodule.roomdb;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class RecentlyViewedProductDeleteByProductIdStatement extends SharedSQLiteStatement {
  RecentlyViewedProductDeleteByProductIdStatement(RecentlyViewedProductDaoImpl dao,
      RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  final RecentlyViewedProductDaoImpl dao;

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM RecentlyViewedProductData WHERE productId = ?";
    return _query;
  }
}
