/*
 * Bridges Gson and SharedPreferences: set writes the value's JSON string under the key, and get
 * reads it back as the given Type.
 */
package com.evvibex.intel.tools;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Stores objects in SharedPreferences as JSON.
 */
public class SharedPreferencesAdapter {

    private final SharedPreferences sharedPreferences;
    private final Gson gson = new Gson();

    public SharedPreferencesAdapter(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * The stored object, or null when nothing is stored under the key.
     */
    public Object get(String key, Type type) {
        // The Type lets generic values such as lists come back with their element type, which a
        // plain Class would lose.
        String json = sharedPreferences.getString(key, null);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, type);
    }

    public void set(String key, Object value, Type type) {
        if (value == null) {
            // Storing null removes the key, so a later get returns null.
            sharedPreferences.edit().remove(key).apply();
        } else {
            sharedPreferences.edit().putString(key, gson.toJson(value, type)).apply();
        }
    }
}
