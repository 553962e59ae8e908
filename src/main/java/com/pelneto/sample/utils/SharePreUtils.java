/*
 * Keeps the lesson font size in the private settings preferences, behind one shared instance.
 */
package com.pelneto.sample.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreUtils {
    private static final String KEY_SIZE_FONT = "size_font";
    private static final SharePreUtils INSTANCE = new SharePreUtils();

    public static SharePreUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** The lesson font size in pixels, 16 until one is saved. */
    public int getSizeFont(Context context) {
        return preferences(context).getInt(KEY_SIZE_FONT, 16);
    }

    public void saveSizeFont(Context context, int sizeFont) {
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so an
        // immediate getSizeFont already returns the new size.
        preferences(context).edit().putInt(KEY_SIZE_FONT, sizeFont).apply();
    }
}
