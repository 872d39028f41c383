/*
 * Holds the one reusable UPDATE that replaces the response text of every OfflineData row with a
 * given url. The new text binds at position 1 and the url at 2.
 */
package com.lorvilia.prestashopbasemodule.roomdb;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class OfflineDataUpdateStatement extends SharedSQLiteStatement {
  OfflineDataUpdateStatement(OfflineDataDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  final OfflineDataDaoImpl dao;

  @Override
  public String createQuery() {
    final String _query = "UPDATE OfflineData SET responsedata= ? Where apiurl = ?";
    return _query;
  }
}
