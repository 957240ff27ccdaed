/*
 * Saves and reads single values in the application's private "set_data" preferences. The typed
 * SharedPreferences call is picked from the runtime class of the value or default. put saves with
 * apply(), which writes to disk in the background, and get returns the result boxed as Object.
 */
package com.tv.topnews.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tv.topnews.NewsApplication;

/**
 * Values in the "set_data" preferences file, typed by the value passed in: String, Integer,
 * Boolean, Float or Long. Other types are neither stored nor read.
 */
public class SPUtils {
    private static final String FILE_NAME = "set_data";

    private static SharedPreferences getSp() {
        return NewsApplication.app.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A null value, or a value of another type, matches no branch; apply() still runs on an empty
     * edit, so the key keeps its old value.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getSp().edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        editor.apply();
    }

    /**
     * The default's type chooses the getter and must match what is stored: an Integer saved under
     * the key together with a String default makes getString throw ClassCastException.
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = getSp();
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return null;
    }
}
