/*
 * A base activity that supplies shared setup and helpers to other screens. onCreate locks
 * portrait, creates a LocalCacheManager and applies a theme chosen from saved preferences, so a
 * subclass must call super.onCreate before setContentView for the theme to apply. Static methods
 * send analytics events built from their arguments and from stored cart and customer values. The
 * XML helpers turn a response string into a DOM document and read the first matching tag,
 * returning "" instead of throwing. Volley failures become a localized message in a dialog whose
 * retry button resubmits whatever RequestManager recorded last, and onStop dismisses the shared
 * LoadingDialog.
 */
package app.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;
import com.lorvilia.prestashopbasemodule.roomdb.LocalCacheManager;

import app.config.DrawableIds;
import app.resources.ResourceIds;
import app.resources.StyleIds;
import app.net.ApiCall;
import app.net.LoadingDialog;
import app.net.RequestManager;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate, so it stays null until super.onCreate has run, and each activity
     * instance gets its own LocalCacheManager.
     */
    public LocalCacheManager database;
    private final String logTag = "BaseActivity";

    /**
     * Logs the standard app-open event with no parameters; FirebaseAnalytics.getInstance returns
     * the same instance on every call, so looking it up per event keeps no state here.
     */
    public static void logAppOpen(Context context) {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, null);
    }

    public static void logRemoveFromCart(Context context,String itemId){
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        // The cart id is read from saved preferences when the event fires, not passed in, so it is
        // whichever cart is stored at that moment.
        bundle.putInt("CART_ID", AppPreferences.getCartId(context));
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.REMOVE_FROM_CART,bundle);

    }

    /**
     * Quantity and variant go in as strings exactly as given, with no parsing or validation.
     */
    public static void logAddToCart(Context context,String itemId,String quantity,String itemVariant){
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID,itemId);
        bundle.putString(FirebaseAnalytics.Param.QUANTITY,quantity);
        bundle.putString(FirebaseAnalytics.Param.ITEM_VARIANT,itemVariant);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART,bundle);
    }

    public static void logLogin(Context context) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        // Uses a custom "Customer" key holding the stored customer id as an int.
        bundle.putInt("Customer", AppPreferences.getCustomerId(context));
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
    }

    public static void logBeginCheckout(Context context,String price){
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        // ITEM_ID carries the stored cart id and QUANTITY the stored item count, both as ints,
        // while PRICE stays the caller's unparsed string.
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, AppPreferences.getCartId(context));
        bundle.putInt( FirebaseAnalytics.Param.QUANTITY, AppPreferences.getItemsCart(context));
        bundle.putString(FirebaseAnalytics.Param.PRICE,price);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle);
    }

    public static void logAddToWishlist(Context context,String itemId,String quantity,String itemVariant){
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID,itemId);
        bundle.putString(FirebaseAnalytics.Param.QUANTITY,quantity);
        bundle.putString(FirebaseAnalytics.Param.ITEM_VARIANT,itemVariant);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_WISHLIST,bundle);
    }

    /**
     * Parses the whole string on every call; for several lookups, call parseXml once and use
     * getValueFromDocument. Bad XML, null input and a missing tag all give "", so a caller cannot
     * tell them apart from an empty tag. With repeated tags only the first in document order is
     * read.
     */
    @Deprecated
    public String getXmlValue(String result, String key){
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(new InputSource(new StringReader(result)));
            NodeList nodeList = doc.getElementsByTagName(key);
            if (nodeList.getLength() > 0) {
                Element element = (Element) nodeList.item(0);
                return element.getTextContent().trim();
            } else {
                Log.d(logTag, "getValueFromDocument: Unavailable tag -" + key);
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same lookup on a document that is already parsed; a null doc throws inside the try and also
     * ends as "".
     */
    public String getValueFromDocument(Document doc, String key) {
        try {
            NodeList nodeList = doc.getElementsByTagName(key);
            if (nodeList.getLength() > 0) {
                Element element = (Element) nodeList.item(0);
                return element.getTextContent().trim();
            } else {
                Log.d(logTag, "getValueFromDocument: Unavailable tag -" + key);
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The trimmed text of the first tag of that name under the element, or "" when there is none.
     */
    public static String getElementValue(Element element, String tag) {
        // This one has no try block, so a null element throws, and only descendants of the element
        // are searched, never the element itself.
        NodeList nodes = element.getElementsByTagName(tag);
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : "";
    }

    /**
     * Returns null, not an empty document, for malformed or null input. Passing that null to
     * getValueFromDocument yields "", while getNodeXml throws NullPointerException.
     */
    public Document parseXml(String result) {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            return db.parse(new InputSource(new StringReader(result)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
                         
    /**
     * Reuses any existing custom view by casting it to TextView, so a different view type there
     * throws ClassCastException. Only the first call builds the bold, black 15sp title; later
     * calls change just its text.
     */
    public void setActionBarTitle(ActionBar actionBar, int id) {
        if (actionBar != null) {
            // setDisplayOptions with one flag replaces every option, hiding the default title so
            // only the custom view shows; the later setDisplayHomeAsUpEnabled(true) adds the up
            // arrow back.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            if (actionBar.getCustomView() != null) {
                ((TextView)actionBar.getCustomView()).setText(id);
            } else {
                TextView tv = new TextView(getApplicationContext());

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(lp);
                tv.setText(id);
                tv.setTypeface(null, Typeface.BOLD);
                tv.setTextColor(Color.BLACK);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);

                actionBar.setCustomView(tv);
            }
            actionBar.setElevation(5f);
            actionBar.setHomeAsUpIndicator(DrawableIds.ic_arrow_back_black_24dp);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Same flow for a literal string, but the TextView it builds is not bold. Because later calls
     * only swap the text, the title's weight depends on which helper created the view first.
     */
    public void setActionBarTitleText(ActionBar actionBar, String title) {
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            if (actionBar.getCustomView() != null) {
                ((TextView)actionBar.getCustomView()).setText(title);
            } else {
                TextView tv = new TextView(getApplicationContext());
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(lp);
                tv.setText(title);
                tv.setTextColor(Color.BLACK);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                actionBar.setCustomView(tv);
            }

            actionBar.setElevation(5f);
            actionBar.setHomeAsUpIndicator(DrawableIds.ic_arrow_back_black_24dp);
            actionBar.setDisplayHomeAsUpEnabled(true);

        }
    }

    /**
     * Server, auth, parse and any unlisted errors all show the generic server message; only
     * NetworkError and TimeoutError get their own text.
     */
    public void handleVolleyError(VolleyError error, final Context context) {
        String msg;
        if (error instanceof ServerError) {
            Log.d("NETWORK ERROR", "Server issue also check authentication");
            msg = getString(ResourceIds.server_error);
        } else if (error instanceof AuthFailureError) {
            Log.d("NETWORK ERROR", "Server issue also check authentication");
            msg = getString(ResourceIds.server_error);
        } else if (error instanceof ParseError) {
            Log.d("NETWORK ERROR", "Server issue also check authentication");
            msg = getString(ResourceIds.server_error);
        } else if (error instanceof NetworkError) {
            Log.d("NETWORK ERROR", "Check connection");
            msg = getString(ResourceIds.no_internet_connection);
        } else if (error instanceof TimeoutError) {
            Log.d("NETWORK ERROR", "Connection Timeout");
            msg = getString(ResourceIds.timeout);
        } else {
            Log.d("NETWORK ERROR", "Different Error");
            msg = getString(ResourceIds.server_error);
        }
        // Skips the dialog for an activity that is finishing, because showing a window for a
        // closing activity can fail. The message has already been looked up by then.
        if (isFinishing())
            return;
        showErrorDialog(msg,context);
    }

    /**
     * A null context shows nothing. Exceptions while building or showing the dialog are printed
     * and swallowed, so no error reaches the caller.
     */
    public void showErrorDialog(String msg,Context context){
        if(context != null){
            try {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setTitle(getString(ResourceIds.error));
                alertDialogBuilder.setMessage(msg);

                // Retry does not know which request failed; it resubmits whatever
                // RequestManager.getLastRequest returns at the moment of the tap.
                alertDialogBuilder.setPositiveButton(ResourceIds.retry, (dialog, id) -> {
                    // Re-queue the last request
                    RequestManager.getInstance(context).addToRequestQueue(RequestManager.getLastRequest());
                    dialog.dismiss();
                });

                // Back or an outside tap dismisses the dialog without retrying.
                alertDialogBuilder.setCancelable(true);

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the first element with that tag, children included, to a string using the default
     * identity Transformer, which emits an XML declaration first by default. Returns null when the
     * tag is absent or the transform fails.
     */
    public String getNodeXml(Document doc, String name) {
        NodeList nList = doc.getElementsByTagName(name);
        if (nList.getLength() > 0) {
            StringWriter sw = new StringWriter();
            Transformer t;
            try {
                t = TransformerFactory.newInstance().newTransformer();
                t.transform(new DOMSource(nList.item(0)), new StreamResult(sw));
                return sw.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Changes both the JVM default locale and the base context's resource configuration; views
     * already inflated keep their old text until they are created again.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        // Configuration.setLocale exists from API 17 on; older versions set the public locale
        // field directly.
        if (Build.VERSION.SDK_INT >= 17)
            config.setLocale(myLocale);
        else
            config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getResources()
                .getDisplayMetrics());
    }

    /**
     * Does nothing for signed-out users. Otherwise it sends a GET (Volley method 0) for the
     * customer's chat count and stores buyer_unread as the chat badge. Network or JSON failures
     * are only printed and leave the stored badge unchanged.
     */
    public void fetchChatCount() {
        if (AppPreferences.isLoggedIn(this)) {
            try {
                String url = ApiCall.serviceUrl("https://chat-functions.example/getChatCount?id_customer=" +
                        AppPreferences.getCustomerId(this));
                JsonObjectRequest objectRequest = new JsonObjectRequest(0, url,
                        null,
                        response -> {
                            try {
                                //read unseen chat
                                int unseenCount = response.getInt("buyer_unread");
                                // Runs when the response arrives, so code that reads the badge
                                // right after fetchChatCount returns still sees the old value.
                                AppPreferences.setChatBadge(this, unseenCount);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }, Throwable::printStackTrace);

                RequestManager.getInstance(this).addToRequestQueue(objectRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Width in pixels, not dp, taken from Display.getSize, which leaves out system decorations
     * such as the navigation bar.
     */
    public int getScreenWidth() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = new LocalCacheManager(this);
        // Every subclass is held in portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        String theme = AppPreferences.getTheme(this);
        // getLocalClassName is relative to the application package, so this matches only a
        // SplashScreenActivity directly in that package; the splash screen keeps its manifest
        // theme.
        if (!getLocalClassName().equals("SplashScreenActivity")) {
            // An empty or unrecognised name leaves the manifest theme in place; a null from
            // getTheme would throw here.
            if (!theme.equals(""))
                switch (theme) {
                    case "deep_purple_and_pink":
                        setTheme(StyleIds.AppTheme_purple_pink);
                        break;
                    case "blue_and_orange":
                        setTheme(StyleIds.AppTheme_blue_orange);
                        break;
                    case "teal_green_and_red":
                        setTheme(StyleIds.AppTheme_teal_red);
                        break;
                    case "light_blue_and_red":
                        setTheme(StyleIds.AppTheme_light_blue_red);
                        break;
                    case "orange_and_teal_green":
                        setTheme(StyleIds.AppTheme_orange_teal);
                        break;
                }
        }
      
        // Sets a process-wide AppCompat flag that lets vector drawables load from resources, such
        // as the back arrow the title helpers use.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        try{
            // Dismisses the shared loading dialog whenever any subclass stops, so it does not
            // outlive the screen that showed it; any failure is only logged as a warning.
            LoadingDialog.dismiss();
        }catch(Exception e){
            Log.w(logTag,"onStop()", e);
        }
    }
}
