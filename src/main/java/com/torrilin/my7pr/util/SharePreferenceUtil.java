/*
 * Reads and writes typed values in one private preferences file, which the helper opens on every
 * call. Booleans default to false and ints to 0, while the long and String getters take the
 * caller's default.
 */
package com.torrilin.my7pr.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All settings in one preferences file.
 */
public class SharePreferenceUtil {

    private static final String FILE_NAME = "my7pr";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return get(context).getBoolean(key, false);
    }

    /**
     * apply updates the in-memory values at once and writes the file in the background, so a get
     * that follows in the same process already sees the new value.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return get(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return get(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        get(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return get(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }
}
