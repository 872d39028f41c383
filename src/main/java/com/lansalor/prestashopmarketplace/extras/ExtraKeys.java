/*
 * Holds shared intent extra keys. shopNameKey is IntentKeys.SHOP_NAME, so both names read the same
 * extra.
 */
package com.lansalor.prestashopmarketplace.extras;

import app.config.IntentKeys;

public final class ExtraKeys {
    public static final String sellerToChatKey = "seller_to_chat";
    public static final String shopNameKey = IntentKeys.SHOP_NAME;
}
