/*
 * Fetches a web page in the background with Jsoup and reads the online version from the text next
 * to a "Current Version" label. Back on the main thread, it compares that version with the
 * installed one and tells the VersionCallback whether the app is up to date. Any failure, in the
 * fetch or in parsing, ends with the app treated as current.
 */
package com.lorvilia.prestashopbasemodule.helper;

import android.os.AsyncTask;
import android.util.Log;

import java.util.Iterator;

import org.jsoup.Connection;
import org.jsoup.HttpStatusException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class VersionCheckTask extends AsyncTask<String, String, String> {

    private VersionCallback listener;
    private String url;
    private String currentVersion;

    public VersionCheckTask(VersionCallback listener, String url, String currentVersion) {
        this.listener = listener;
        this.url = url;
        this.currentVersion = currentVersion;
    }

    @Override
    protected String doInBackground(String... params) {
        // Starting from the installed version means a page without the label compares equal and
        // reports up to date.
        String newVersion = currentVersion;
        try {
            Connection connection = Jsoup.connect(url);
            connection.timeout(30000);
            connection.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
            connection.referrer("http://www.google.com");
            Element document = connection.get();
            if (document != null) {
                // Each sibling overwrites the result, so the own text of the last sibling of the
                // last matching element wins.
                for (Element ele : document.getElementsContainingOwnText("Current Version")) {
                    if (ele.siblingElements() != null) {
                        Iterator<Element> iterator = ele.siblingElements().iterator();
                        while (iterator.hasNext()) {
                            newVersion = iterator.next().ownText();
                        }
                    }
                }
            }
            return newVersion;
        } catch (HttpStatusException e) {
            if (e.getStatusCode() != 404) {
                e.printStackTrace();
            } else {
                Log.i("VersionCheckerHelper", "doInBackground: " + e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentVersion;
    }

    @Override
    protected void onPostExecute(String onlineVersion) {
        super.onPostExecute(onlineVersion);
        try {
            // Compared part by part as numbers, so 1.10 is newer than 1.9 and 1.0.1 newer than 1.0.
            String[] deviceVersion = currentVersion.split("\\.");
            String[] latestVersion = onlineVersion.split("\\.");
            int compare = 0;
            // Missing parts count as 0, so "1.2" against "1.2.0" ends equal, while "1.2" against
            // "1.3" gives -1; a part such as "2-beta" throws from parseInt and goes to the catch.
            for (int i = 0; compare == 0 && i < Math.max(deviceVersion.length, latestVersion.length); i++) {
                compare = Integer.compare(i < deviceVersion.length ? Integer.parseInt(deviceVersion[i]) : 0,
                        i < latestVersion.length ? Integer.parseInt(latestVersion[i]) : 0);
            }

            // Only an installed version below the online one reports false; an equal or newer one
            // reports true.
            if (compare < 0) {
                listener.onVersionChecked(false);
            } else {
                listener.onVersionChecked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onVersionChecked(true);
        }
    }

    public interface VersionCallback {
        void onVersionChecked(boolean latestApp);
    }

}
