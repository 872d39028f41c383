package com.lorvilia.prestashopbasemodule.roomdb;

/**
 * Both read methods run the same query. updateResponseData takes the url first and the new data
 * second.
 */
public interface OfflineDataDao {

    String loadResponseData(String str);

    String getResponseData(String str);

    void updateResponseData(String str, String str2);

    void insert(OfflineData offlineData);
}
