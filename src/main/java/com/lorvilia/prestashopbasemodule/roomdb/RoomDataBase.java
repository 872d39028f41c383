/*
 * Declares the database type LocalCacheManager builds, with one DAO accessor per cache.
 * RoomDataBase_Impl supplies the bodies.
 */
package com.lorvilia.prestashopbasemodule.roomdb;

import androidx.room.RoomDatabase;

public abstract class RoomDataBase extends RoomDatabase {

    public abstract OfflineDataDao getOfflineDataDao();

    public abstract RecentlyViewedProductDao getRecentlyViewedProductDao();
}
