/*
 * Checks the Room-backed LocalCacheManager: an unseen URL gives null, a later reply for a URL
 * replaces the earlier one, replies of different URLs are kept apart, and an empty reply is
 * overwritten like any other. It also pins the exact English text of the offline-content string.
 */
package com.lorvilia.prestashopbasemodule.roomdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resources.ResourceIds;

/** J77's storage: the reply of a URL is kept in the Room cache and read back offline. */
@RunWith(RobolectricTestRunner.class)
public class OfflineCacheTest {

    @Test
    public void j77_offlineReplay_keepsTheLatestReplyOfEachUrl() {
        Context context = RuntimeEnvironment.getApplication();
        LocalCacheManager cache = new LocalCacheManager(context);
        assertNull(cache.getOfflineData("http://127.0.0.1/api/home"));

        cache.updateOfflineData("http://127.0.0.1/api/home", "<home>1</home>");
        // The second write to the same URL must replace the first, not sit beside it.
        cache.updateOfflineData("http://127.0.0.1/api/home", "<home>2</home>");
        cache.updateOfflineData("http://127.0.0.1/api/cart", "<cart/>");

        assertEquals("<home>2</home>", cache.getOfflineData("http://127.0.0.1/api/home"));
        assertEquals("<cart/>", cache.getOfflineData("http://127.0.0.1/api/cart"));
        // An empty reply is replaced by the next one.
        cache.updateOfflineData("http://127.0.0.1/api/cms", "");
        cache.updateOfflineData("http://127.0.0.1/api/cms", "<cms/>");
        assertEquals("<cms/>", cache.getOfflineData("http://127.0.0.1/api/cms"));
        // The offline notice resource is checked for its exact text.
        assertEquals("You are offline: showing saved content",
                context.getString(ResourceIds.offline_content));
    }
}
