/*
 * Builds and binds the insert statement for a new OfflineData row, with the url and response text
 * as nullable parameters.
 */
package com.lorvilia.prestashopbasemodule.roomdb;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class OfflineDataInsertionAdapter extends EntityInsertionAdapter<OfflineData> {
  OfflineDataInsertionAdapter(OfflineDataDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  final OfflineDataDaoImpl dao;

  @Override
  public String createQuery() {
    // nullif(?, 0) turns the default id 0 into NULL, so SQLite assigns the next AUTOINCREMENT id.
    // With OR ABORT, a key clash fails the statement.
    return "INSERT OR ABORT INTO `OfflineData`(`id`,`apiurl`,`responsedata`) VALUES (nullif(?, 0),?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, OfflineData value) {
    // Parameters bind in column-list order: 1 is the id, 2 the url, 3 the response.
    stmt.bindLong(1, value.getId());
    if (value.getApiUrl() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getApiUrl());
    }
    if (value.getResponseData() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getResponseData());
    }
  }
}
