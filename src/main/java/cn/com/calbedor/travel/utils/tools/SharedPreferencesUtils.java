/*
 * Reads and writes string and boolean values in a single private preferences file shared by every
 * caller, so keys must be unique across the app.
 */
package cn.com.calbedor.travel.utils.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写工具
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "travel_preferences";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putValue(Context context, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following getValue already sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void putValue(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static String getValue(Context context, String key, String defValue) {
        // The default is returned only when the key is absent; a key stored as a boolean makes
        // getString throw ClassCastException.
        return getPreferences(context).getString(key, defValue);
    }

    public static boolean getValue(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }
}
