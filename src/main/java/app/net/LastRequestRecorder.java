/*
 * RequestManager attaches this listener to its request queue. Each request the queue finishes
 * overwrites the static lastRequest, so getLastRequest only ever returns the most recent one.
 */
package app.net;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

class LastRequestRecorder implements RequestQueue.RequestFinishedListener<Object> {
    final RequestManager requestManager;

    LastRequestRecorder(RequestManager manager) {
        this.requestManager = manager;
    }

    @Override
    public void onRequestFinished(Request<Object> request) {
        requestManager.lastRequest = request;
    }
}
