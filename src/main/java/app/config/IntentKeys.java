/*
 * Collects string keys for Intent extras and Bundle arguments so the sender and the receiver use
 * the same spelling. A key's value must stay identical on both sides; some screens still use
 * literals, such as "productList" in ProductActionHandler and "pList" and "orderid" in
 * OrderActions.
 */
package app.config;

/**
 * Intent extra and argument keys.
 */
public final class IntentKeys {
    public static final String ADDRESS_SELECTABLE = "address_selectable";
    public static final String CATEGORY_ID = "category_id";
    public static final String CATEGORY_NAME = "category_name";
    public static final String FRAGMENT_TYPE = "fragment_type";
    public static final String HOME_RESPONSE = "home_response";
    public static final String KEY_RETURN_RESULT = "return_result";
    public static final String ORDER_CONFIRMATION_DATA = "order_confirmation_data";
    /**
     * OrderMenuHelper puts the order id under this key when it opens OrderDetailsActivity.
     */
    public static final String ORDER_ID = "order_id";
    /**
     * ProductActionHandler sends PRODUCT_ID and PRODUCT_NAME when it opens ProductActivity for the
     * previous or next product.
     */
    public static final String PRODUCT_ID = "product_id";
    public static final String PRODUCT_NAME = "product_name";
    public static final String REDIRECT_URL = "redirect_url";
    public static final String SELLER_ID = "seller_id";
    public static final String SHOP_NAME = "shop_name";
    public static final String SLIDER_ID = "slider_id";
    public static final String SLIDER_TYPE = "slider_type";
    public static final String SOURCE = "source";
    public static final String TITLE = "title";
    public static final String IMAGE_POSITION = "image_position";
    public static final String IMAGE_URLS = "image_urls";
    public static final String IS_ADDRESS = "is_address";
    public static final String MODE = "mode";
    public static final String TYPE = "type";
    public static final String VALUE = "value";
}
