// Stands in for the Arad framework (com.beanu.arad), which no registry serves: its preferences.
package com.beanu.arad;

import android.content.SharedPreferences;

/**
 * SharedPreferences with the framework's getters; puts are kept until flush() writes them.
 */
public class Preferences {

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    Preferences(SharedPreferences sp) {
        this.sp = sp;
        this.editor = sp.edit();
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public int getInteger(String key) {
        return sp.getInt(key, 0);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
    }

    public void putInteger(String key, int value) {
        editor.putInt(key, value);
    }

    public void flush() {
        editor.commit();
    }
}
