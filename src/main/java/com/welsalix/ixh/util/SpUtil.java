/*
 * Opens a private SharedPreferences file by name on each call, through the application context
 * kept by init; every accessor goes through sp, so any call before init fails on the null context.
 */
package com.welsalix.ixh.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences by file name. The Application calls init before any other method.
 */
public class SpUtil {
    private static Context context;

    private SpUtil() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    private static SharedPreferences sp(String spName) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static String getString(String spName, String key, String defValue) {
        return sp(spName).getString(key, defValue);
    }

    public static boolean getBoolean(String spName, String key, boolean defValue) {
        return sp(spName).getBoolean(key, defValue);
    }

    /**
     * The caller puts its values and commits.
     */
    public static SharedPreferences.Editor initEditor(String spName) {
        return sp(spName).edit();
    }

    public static void clearSingle(String spName, String key) {
        // commit writes synchronously, so the key is gone once this returns.
        sp(spName).edit().remove(key).commit();
    }
}
