/*
 * In-memory bitmap cache behind the ImageLoader that RequestManager builds, keyed by the string
 * the loader passes as url.
 */
package app.net;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

class ImageMemoryCache implements ImageLoader.ImageCache {
    final RequestManager requestManager;
    private final LruCache<String, Bitmap> bitmapCache;

    ImageMemoryCache(RequestManager manager) {
        this.requestManager = manager;
        // There is no sizeOf override, so the limit counts entries. It holds at most 20 bitmaps
        // and evicts the least recently used first.
        bitmapCache = new LruCache<>(20);
    }

    @Override
    public Bitmap getBitmap(String url) {
        return bitmapCache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        bitmapCache.put(url, bitmap);
    }
}
