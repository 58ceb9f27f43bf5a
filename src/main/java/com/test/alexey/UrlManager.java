package com.test.alexey;

import android.content.Context;

public class UrlManager {

    public static String getString(Context context) {
        return context.getSharedPreferences("PREFS", Context.MODE_PRIVATE).getString("u",null);
    }

    public static void putString(Context context ,String s) {
        context.getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit().putString("u",s).apply();
    }
}
