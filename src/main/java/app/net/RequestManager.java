/*
 * Holds one process-wide Volley request queue and an image loader that shares it. The first
 * getInstance call fixes the context, reduced to the application context so no activity is
 * retained. Later calls ignore their argument. The queue is created on first use, with a
 * LastRequestRecorder attached, and images go through a 20-entry memory cache.
 */
package app.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class RequestManager {
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private static RequestManager instance;
    static Request lastRequest;
    private Context context;

    private RequestManager(Context context) {
        this.context = context;
        requestQueue = getRequestQueue();
        imageLoader = new ImageLoader(requestQueue, new ImageMemoryCache(this));
    }

    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) instance = new RequestManager(context.getApplicationContext());
        return instance;
    }

    public static Request getLastRequest() {
        return lastRequest;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            requestQueue.addRequestFinishedListener(new LastRequestRecorder(this));
        }

        return requestQueue;
    }
}
