/*
 * Wraps the app's private "road_book" SharedPreferences file with typed getters and setters. Each
 * setter opens its own editor and commits synchronously, so every call writes to disk before
 * returning, and the commit result is ignored.
 */
package com.meldelix.roadbook.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    private Context context;
    private SharedPreferences prefs;

    public PreferenceStore(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences("road_book",
                Context.MODE_PRIVATE);
    }


    public void clear() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        // Removes every key in this preferences file.
        editor.commit();
    }

    public void putLong(final String key, final long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public void putString(final String key, final String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void putBoolean(final String key, final boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public long getLong(final String key, final long defaultValue) {
        // The default is returned when the key is absent; a value stored under another type throws
        // ClassCastException.
        return prefs.getLong(key, defaultValue);
    }

    public String getString(final String key, final String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean getBoolean(final String key, final boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }
}
