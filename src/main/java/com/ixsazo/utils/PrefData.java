package com.ixsazo.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the values the app keeps in its default shared preferences.
 */
public class PrefData {

    public static String getStringPrefs(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }
}
