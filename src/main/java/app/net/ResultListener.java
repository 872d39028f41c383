/*
 * Receives response text from ApiCall, either fresh from the server or from the offline cache.
 */
package app.net;

public interface ResultListener {
    void onResult(String response);
}
