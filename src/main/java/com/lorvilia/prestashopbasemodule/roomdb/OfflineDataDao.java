/*
 * Declares the lookup, update and insert operations on cached responses keyed by url.
 */
package com.lorvilia.prestashopbasemodule.roomdb;

public interface OfflineDataDao {

    String loadResponseData(String apiUrl);

    String getResponseData(String apiUrl);

    void updateResponseData(String apiUrl, String responseData);

    void insert(OfflineData offlineData);
}
