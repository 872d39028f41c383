/*
 * Wraps one Room database file, named "notification_database", behind two caches: a list of viewed
 * products, newest first, and raw response strings keyed by request url. Each method gets a DAO
 * from the shared database field and runs its statements synchronously on the calling thread. The
 * order of the product list comes from row ids. addRecentlyViewed deletes an existing entry and
 * inserts it again, so the new row gets the highest id. Once more than five rows exist, the trim
 * step deletes the row with the lowest id.
 */
package com.lorvilia.prestashopbasemodule.roomdb;

import android.content.Context;
import android.util.Log;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalCacheManager {

    String logTag="roomdb";
    private RoomDataBase database;
    private Context context;

    public LocalCacheManager(Context context) {
        this.context = context;
        // allowMainThreadQueries lets the DAOs' assertNotMainThread checks pass on the UI thread.
        // fallbackToDestructiveMigration drops and recreates the tables when the schema version
        // changes and no migration is given, which loses all cached rows.
        RoomDatabase.Builder<RoomDataBase> builder = Room.databaseBuilder(this.context, RoomDataBase.class, "notification_database");
        builder.allowMainThreadQueries();
        builder.fallbackToDestructiveMigration();
        database = builder.build();
    }

    public void clearRecentlyViewed() {
        database.getRecentlyViewedProductDao().deleteAll();
    }

    public void addRecentlyViewed(String productId, String productData) {
        RecentlyViewedProduct product = new RecentlyViewedProduct();
        product.setProductId(productId);
        product.setProductData(productData);

        // Example with five stored rows: a new id is inserted as the sixth row,
        // getRecentlyViewedProducts().size() returns 6, and trimRecentlyViewed deletes the lowest
        // id, leaving five.
        if (!isRecentlyViewed(productId)) {
            database.getRecentlyViewedProductDao().insert(product);
            // Drop the oldest entry once more than five are stored
            if (getRecentlyViewedProducts().size() > 5) {
                trimRecentlyViewed();
            }
            Log.d(logTag, "addRecentlyViewed: Data Added");
        } else {
            // Re-insert an already stored product so it becomes the newest entry
            removeRecentlyViewed(productId);
            // The recursion runs only once. The delete just removed every row whose productId
            // equals this one, so isRecentlyViewed now returns false and the insert branch runs.
            addRecentlyViewed(productId, productData);
        }
    }

    public boolean isRecentlyViewed(String productId) {
        RecentlyViewedProduct storedProduct = database.getRecentlyViewedProductDao().getByProductId(productId);
        if (storedProduct != null) {
            Log.v("recentlyViewProductData",storedProduct.getProductId()+" , "+productId);
            // The LIKE lookup ignores ASCII case and treats % and _ as wildcards, so this equals
            // check keeps only exact matches; for example, a stored "ABC" found for "abc" gives
            // false.
            return storedProduct.getProductId().equals(productId);
        } else {
            return false;
        }
    }

    public void trimRecentlyViewed() {
        // Deletes at most one row, the one with the smallest id. Because ids only rise, that is
        // the earliest insert still stored.
        database.getRecentlyViewedProductDao().deleteOldest();
    }

    public void removeRecentlyViewed(String productId) {
        database.getRecentlyViewedProductDao().deleteByProductId(productId);
    }

    /**
     * A missing stored value leads to an insert, and identical data skips the write. Otherwise
     * every row for the url is overwritten, an empty one too. Any exception is printed and
     * swallowed, so callers cannot tell whether the cache changed.
     */
    public void updateOfflineData(String apiUrl, String responseData) {
        try {
            String storedData = database.getOfflineDataDao().getResponseData(apiUrl);
            if (storedData != null) {

                // A null responseData never equals the stored string, so it goes to the update and
                // writes NULL into every row for this url.
                if (storedData.equals(responseData)) {
                    Log.d(logTag, "updateIntoOfflineDB1: DATA IS SAME");
                } else {
                    database.getOfflineDataDao().updateResponseData(apiUrl, responseData);
                }
            } else {
                OfflineData offlineData = new OfflineData();
                offlineData.setApiUrl(apiUrl);
                offlineData.setResponseData(responseData);
                database.getOfflineDataDao().insert(offlineData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getOfflineData(String apiUrl) {
        // Returns the data of the first row matching the url, or null when none matches. It runs
        // the same query as getResponseData.
        return database.getOfflineDataDao().loadResponseData(apiUrl);
    }

    public ArrayList<String> getRecentlyViewedProducts() {

        // Loads every row into memory. The loop below logs the list size with each row's id and
        // data.
        List<RecentlyViewedProduct> allRecentlyViewedProductList = database.getRecentlyViewedProductDao().getAll();

        for (int i=0; i<allRecentlyViewedProductList.size(); i++)
            Log.v("recentDBdata1",allRecentlyViewedProductList.size()+" , "+allRecentlyViewedProductList.get(i).getProductId()+
                    " , "+allRecentlyViewedProductList.get(i).getProductData()+"\n");

        ArrayList<String> products = new ArrayList<>();
        // Reverses the order in which getAll returned the rows; for example, rows A, B, C come
        // back as the data of C, B, A. Callers get only the productData strings, not the ids.
        Collections.reverse(allRecentlyViewedProductList);
        for (RecentlyViewedProduct product : allRecentlyViewedProductList) {
            products.add(product.getProductData());
        }
        return products;
    }


}
