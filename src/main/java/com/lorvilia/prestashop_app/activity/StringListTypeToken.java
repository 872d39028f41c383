/*
 * Captures List<String> as a generic type token for Gson deserialization.
 */
package com.lorvilia.prestashop_app.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class StringListTypeToken extends TypeToken<List<String>> {
}
