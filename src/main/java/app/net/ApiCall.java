package app.net;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import app.resources.ResourceIds;
import app.shop.base.ShopApplication;
import app.base.BaseActivity;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ApiCall {
    public static int METHOD_GET = Request.Method.GET;
    public static int METHOD_POST = Request.Method.POST;
    public static int METHOD_PUT = Request.Method.PUT;

    private ResultListener listener;
    private String response = null;
    private HashMap<String, String> params;
    private int method = METHOD_GET;
    private String tag;
    private String path = "";
    private Context context;
    String url;
    String body = null;
    /**
     * Shared by every ApiCall, and added only to GET requests when not blank.
     */
    public static String city = "";

    public ApiCall(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    // Cancels all queued requests carrying the given tag.
    public static void cancelRequests(Context context, String tag) {
        // The tag is matched against the tags set by execute, not against request URLs.
        RequestManager.getInstance(context)
                .getRequestQueue()
                .cancelAll(tag);
    }

    private void setRetryPolicy(StringRequest request) {
        // 50000 ms timeout and one retry. With multiplier 1.0 the retry timeout grows to 50000 +
        // 50000 = 100000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                1,
                1.0F
        ));
    }

    private String getCachedResponse() {
        String cachedResponse = null;

        try {
            // Any failure, including a context that is not a BaseActivity, yields null, which
            // means no cached copy.
            cachedResponse = ((BaseActivity) context).database.getOfflineData(url);
        } catch (Exception e) {
        }

        return cachedResponse;
    }

    private void cacheResponse(String response) {
        ((BaseActivity) context).database.updateOfflineData(url, response);
    }

    public ApiCall setMethod(int method) {
        this.method = method;
        return this;
    }

    public ApiCall setListener(ResultListener listener) {
        this.listener = listener;
        return this;
    }

    public ApiCall setParams(HashMap<String, String> params) {
        this.params = params;
        return this;
    }

    public String buildUrl(String path) {
        try {
            // Works on a copy, so the caller's map survives the it.remove() below.
            HashMap<String, String> map = this.params != null ? new HashMap<String,
                    String>(params) : new HashMap<String, String>();

            // A caller-supplied id_customer is kept.
            if (AppPreferences.isLoggedIn(context) && !map.containsKey("id_customer")) {
                map.put("id_customer",
                        String.valueOf(AppPreferences.getCustomerId(context)));
            }

            map.put("ws_key", "YOUR_WS_KEY");
            if (!AppPreferences.getLangId(context).isEmpty())
                map.put("id_lang", AppPreferences.getLangId(context));
            if (!AppPreferences.getCurrencyId(context).isEmpty())
                map.put("id_currency", AppPreferences.getCurrencyId(context));

            if (this.method == METHOD_GET && !city.trim().isEmpty())
                map.put("city", ApiCall.city);

            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(baseUrl() + path);

            // The first entry gets '?' and the rest get '&'. The order follows HashMap iteration,
            // not insertion. Each value is URL-encoded as UTF-8.
            int k = 1;
            Iterator it = map.entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();

                String value = URLEncoder.encode(String.valueOf(pair.getValue()), "UTF-8");
                if (k == 1) urlBuilder.append("?").append(pair.getKey()).append("=").append(value);
                else urlBuilder.append("&").append(pair.getKey()).append("=").append(value);

                it.remove();
                k++;
            }

            String url = urlBuilder.toString();

            // The ws_key value is masked before logging.
            Log.d("URL", url.replaceAll("ws_key=[^&]*", "ws_key=***"));
            return url;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any exception while building yields an empty string.
        return "";
    }

    public void execute() {
        // Stored so cacheResponse and getCachedResponse key the database by this URL.
        url = buildUrl(path);
        StringRequest request = new XmlRequest(this, this.method, buildUrl(path), response -> {
            Log.v("APIRESPONSE", response);

            // Nothing is cached or delivered once the activity is gone or finishing, nor to a
            // context that is no BaseActivity (a service sending the push token).
            if (!(context instanceof BaseActivity) || ((BaseActivity) context).isFinishing()) return;

            cacheResponse(response);

            if (listener != null) {
                // An inactive customer is logged out and sent back to the start screen.
                if (((BaseActivity) context).getXmlValue(response, "is_customer_active").equals("0")) {
                    // Customer data is cleared before the restart, and the listener is not called.
                    AppPreferences.getEditor(context, "CustomerData").clear().apply();
                    context.startActivity(((ShopApplication) context.getApplicationContext()).getRestartIntent(context));
                } else {
                    listener.onResult(response);
                }
            }
        }, error -> {
            error.printStackTrace();

            if (!(this.context instanceof BaseActivity)) return;

            // Closed before every error path, including the offline fallback.
            LoadingDialog.dismiss();

            // Only a GET's network errors try the cached body: a POST's stored reply would show an
            // earlier send as this one's. Other errors and cache misses go to handleVolleyError.
            if (error instanceof NetworkError && this.method == METHOD_GET) {
                String cachedResponse = getCachedResponse();

                if (cachedResponse != null) {
                    if (listener != null) listener.onResult(cachedResponse);
                    Toast.makeText(
                            context,
                            context.getResources().getString(ResourceIds.offline_content),
                            Toast.LENGTH_LONG
                    ).show();
                    // Skips handleVolleyError, so only the offline notice is shown.
                    return;
                }
            }

            ((BaseActivity) this.context).handleVolleyError(error, this.context);
        });

        setRetryPolicy(request);
        // Lets cancelRequests() cancel this request by tag.
        request.setTag(tag);
        RequestManager.getInstance(context).addToRequestQueue(request);
    }

    public ApiCall setBody(String body) {
        Log.d("REQUEST BODY", "setBody: " + body);
        this.body = body;
        return this;
    }

    public ApiCall setPath(String path) {
        this.path = path;
        return this;
    }

    /**
     * The shop's web service; the system property shop.server points the app at another host,
     * e.g. the stand-in server on 127.0.0.1.
     */
    public static String baseUrl() {
        return System.getProperty("shop.server", "https://www.store.example") + "/api/";
    }

    /**
     * The address of one of the shop's other services (the chat functions); shop.server points
     * it at the same other host as the web service.
     */
    public static String serviceUrl(String url) {
        String server = System.getProperty("shop.server");
        return server == null ? url : server + url.substring(url.indexOf('/', url.indexOf("//") + 2));
    }
}
