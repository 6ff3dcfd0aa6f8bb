/*
 * Opens app-private SharedPreferences files, falling back to DETAULT_FILE_NAME when no name is
 * given; Android caches one instance per file name.
 */
package com.elvotec.topay.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {

    public static final String DETAULT_FILE_NAME = "preference_default";

    public static SharedPreferences get(Context context) {
        return get(context, DETAULT_FILE_NAME);
    }

    public static SharedPreferences get(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
