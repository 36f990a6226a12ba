/*
 * Reads and writes SharedPreferences through the application context, with one private file per
 * PreferenceType. Writes use apply, which updates the in-memory values at once and saves to disk
 * in the background, so a read right after a write sees the new value. The alias methods such as
 * getStringPreferences and setIntPreferences only forward to the get and put forms.
 */
package com.fentarex.library.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentarex.library.FApplication;

import java.util.Set;

/**
 * SharedPreferences helper. Each PreferenceType is its own file; calls without a type use DEFAULT.
 */
public class PreferencesUtils {

    public enum PreferenceType {
        DEFAULT("fiveline_default"), USER("fiveline_user"), VIDEO("fiveline_video");

        /**
         * Name of the file passed to getSharedPreferences; renaming it leaves values stored under
         * the old name unreadable.
         */
        private final String fileName;

        PreferenceType(String fileName) {
            this.fileName = fileName;
        }
    }

    public static SharedPreferences getPreferences(PreferenceType type) {
        // MODE_PRIVATE limits the file to this app.
        return FApplication.getContext().getSharedPreferences(type.fileName, Context.MODE_PRIVATE);
    }

    /**
     * The stored value when it has the default's type, else the default.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defValue) {
        // getAll returns every entry of the DEFAULT file, so the value's type can be checked
        // before the cast.
        Object value = getPreferences(PreferenceType.DEFAULT).getAll().get(key);
        // With a null default any stored value is returned; otherwise a type mismatch, e.g. an int
        // stored under a key read with default "", returns the default instead of throwing
        // ClassCastException.
        return value != null && (defValue == null || defValue.getClass().isInstance(value)) ? (T) value : defValue;
    }

    public static String getString(String key, String defValue) {
        return getString(PreferenceType.DEFAULT, key, defValue);
    }

    public static String getString(PreferenceType type, String key, String defValue) {
        // Unlike get, SharedPreferences.getString throws ClassCastException when the key holds a
        // value of another type.
        return getPreferences(type).getString(key, defValue);
    }

    public static void putString(String key, String value) {
        putString(PreferenceType.DEFAULT, key, value);
    }

    public static void putString(PreferenceType type, String key, String value) {
        getPreferences(type).edit().putString(key, value).apply();
    }

    public static String getStringPreferences(PreferenceType type, String key, String defValue) {
        return getString(type, key, defValue);
    }

    public static void setStringPreferences(PreferenceType type, String key, String value) {
        putString(type, key, value);
    }

    public static int getInt(String key, int defValue) {
        return getInt(PreferenceType.DEFAULT, key, defValue);
    }

    public static int getInt(PreferenceType type, String key, int defValue) {
        return getPreferences(type).getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        putInt(PreferenceType.DEFAULT, key, value);
    }

    public static void putInt(PreferenceType type, String key, int value) {
        getPreferences(type).edit().putInt(key, value).apply();
    }

    public static int getIntPreferences(PreferenceType type, String key, int defValue) {
        return getInt(type, key, defValue);
    }

    public static void setIntPreferences(String key, int value) {
        putInt(key, value);
    }

    public static void setIntPreferences(PreferenceType type, String key, int value) {
        putInt(type, key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getBoolean(PreferenceType.DEFAULT, key, defValue);
    }

    public static boolean getBoolean(PreferenceType type, String key, boolean defValue) {
        return getPreferences(type).getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean(PreferenceType.DEFAULT, key, value);
    }

    public static void putBoolean(PreferenceType type, String key, boolean value) {
        getPreferences(type).edit().putBoolean(key, value).apply();
    }

    public static void putLong(String key, long value) {
        // There is no matching getLong here; get with a Long default, such as 0L, reads the value
        // back.
        getPreferences(PreferenceType.DEFAULT).edit().putLong(key, value).apply();
    }

    public static Set<String> getStringSet(String key) {
        // Returns null when the key is absent.
        return getPreferences(PreferenceType.DEFAULT).getStringSet(key, null);
    }

    public static void putStringSet(String key, Set<String> values) {
        getPreferences(PreferenceType.DEFAULT).edit().putStringSet(key, values).apply();
    }

    public static void remove(String key) {
        remove(PreferenceType.DEFAULT, key);
    }

    public static void remove(PreferenceType type, String key) {
        // Removing a missing key changes nothing.
        getPreferences(type).edit().remove(key).apply();
    }
}
