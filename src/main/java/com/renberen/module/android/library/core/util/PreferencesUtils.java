/*
 * Wraps one SharedPreferences file behind a singleton. init opens the named file in private mode,
 * and the getters and putters read and write that file. Every method other than init uses
 * preferences, so calling one before init throws NullPointerException.
 */
package com.renberen.module.android.library.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One shared preferences file for the whole app, opened once by init.
 */
public class PreferencesUtils {

    private static final PreferencesUtils instance = new PreferencesUtils();

    private SharedPreferences preferences;

    private PreferencesUtils() {
    }

    public static PreferencesUtils getInstance() {
        return instance;
    }

    public void init(final String name, final Context context) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(final String key, final String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(final String key, final String value) {
        // apply writes to disk in the background, and reads made through this object afterwards
        // already see the new value.
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(final String key, final int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(final String key, final int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void remove(final String key) {
        preferences.edit().remove(key).apply();
    }
}
