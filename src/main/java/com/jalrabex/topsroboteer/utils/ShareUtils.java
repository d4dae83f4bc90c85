/*
 * Reads and writes strings and booleans in the app's private "config" preferences, fetched through
 * the application instance on every call. Writes use apply, so they return at once and are saved
 * in the background, while reads in the same process see the new value immediately.
 */
package com.jalrabex.topsroboteer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrabex.topsroboteer.base.MainApplication;

public class ShareUtils {

    private static final String NAME = "config";

    private static SharedPreferences getSp() {
        return MainApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }
}
