/*
 * Supplies the statement that deletes an OfflineData row by primary key, with the entity's id as
 * its only parameter.
 */
package com.lorvilia.prestashopbasemodule.roomdb;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class OfflineDataDeletionAdapter extends EntityDeletionOrUpdateAdapter<OfflineData> {
  OfflineDataDeletionAdapter(OfflineDataDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  final OfflineDataDaoImpl dao;

  @Override
  public String createQuery() {
    return "DELETE FROM `OfflineData` WHERE `id` = ?";
  }

  @Override
  protected void bind(SupportSQLiteStatement stmt, OfflineData value) {
    // An object whose id was never set stays at 0 and matches nothing, since AUTOINCREMENT ids
    // start at 1.
    stmt.bindLong(1, value.getId());
  }
}
