/*
 * Builds and binds the insert statement for a new recently viewed row. The bound id decides
 * whether SQLite assigns a fresh one.
 */
package com.lorvilia.prestashopbasemodule.roomdb;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class RecentlyViewedProductInsertionAdapter extends EntityInsertionAdapter<RecentlyViewedProduct> {
  RecentlyViewedProductInsertionAdapter(RecentlyViewedProductDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  final RecentlyViewedProductDaoImpl dao;

  @Override
  public String createQuery() {
    // nullif(?, 0) makes id 0 NULL, so SQLite picks an id above all earlier ones. A non-zero id is
    // stored as given, and OR ABORT fails the insert if that id exists.
    return "INSERT OR ABORT INTO `RecentlyViewedProductData`(`id`,`productId`,`productData`) VALUES (nullif(?, 0),?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, RecentlyViewedProduct value) {
    // Parameters bind in column-list order: 1 id, 2 productId, 3 productData; null strings bind as
    // SQL NULL.
    stmt.bindLong(1, value.getId());
    if (value.getProductId() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getProductId());
    }
    if (value.getProductData() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getProductData());
    }
  }
}
