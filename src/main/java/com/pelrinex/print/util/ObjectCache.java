/*
 * Saves objects as Gson JSON in private shared preferences, one preferences file per store name,
 * and reads them back by key as the given class; an unwritten key reads as null.
 */
package com.pelrinex.print.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelrinex.print.base.BaseApplication;
import com.google.gson.Gson;

/**
 * Objects kept as JSON in shared preferences, by store and key. null may be stored.
 */
public class ObjectCache {
    private static final Gson gson = new Gson();

    public static void put(String store, String key, Object value) {
        // apply() saves in the background, but a following get already sees the value.
        preferences(store).edit().putString(key, gson.toJson(value)).apply();
    }

    public static <T> T get(String store, String key, Class<T> type) {
        return gson.fromJson(preferences(store).getString(key, null), type);
    }

    private static SharedPreferences preferences(String store) {
        return BaseApplication.getInstance().getSharedPreferences(store, Context.MODE_PRIVATE);
    }
}
