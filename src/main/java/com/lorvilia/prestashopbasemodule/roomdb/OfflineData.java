/*
 * Holds one cached response: an auto-assigned row id, the request url and the response text, bound
 * by the insert and delete adapters.
 */
package com.lorvilia.prestashopbasemodule.roomdb;

public class OfflineData {

    /**
     * Has no setter, so it stays 0; the insert statement turns 0 into a generated id.
     */
    private int id;

    private String apiurl;

    private String responsedata;

    public int getId() {
        return id;
    }

    public void setResponseData(String responseData) {
        responsedata = responseData;
    }

    public String getResponseData(){
        return responsedata;
    }

    public void setApiUrl(String apiUrl) {
        apiurl = apiUrl;
    }

    public String getApiUrl() {
        return apiurl;
    }
}
