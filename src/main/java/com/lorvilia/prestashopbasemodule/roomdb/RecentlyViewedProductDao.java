/*
 * Declares the lookup, listing, insert and three delete operations behind LocalCacheManager's
 * recently viewed list.
 */
package com.lorvilia.prestashopbasemodule.roomdb;

import java.util.List;

public interface RecentlyViewedProductDao {

    RecentlyViewedProduct getByProductId(String productId);

    List<RecentlyViewedProduct> getAll();

    void deleteAll();

    void deleteByProductId(String productId);

    void deleteOldest();

    void insert(RecentlyViewedProduct product);
}
