/*
 * Thin wrappers over Android debug logging that use a fixed app tag unless a tag is passed.
 */
package com.jalrabex.topsroboteer.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "topsroboteer";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
