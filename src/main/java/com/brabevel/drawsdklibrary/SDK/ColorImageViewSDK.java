package com.brabevel.drawsdklibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Entry of the colouring screen: a caller sets mBitmap and mOnBitmapListener, then starts
 * ColorImageActivity. The paint colour is kept in SharedPreferences so it outlives the screen.
 */
public class ColorImageViewSDK {
    private static final String PREFS = "drawsdklibrary";

    /** The picture to colour. */
    public static Bitmap mBitmap;
    /** Told the result when the screen closes. */
    public static OnBitmapListener mOnBitmapListener;

    public interface OnBitmapListener {
        void result(boolean isSuccess, Bitmap bitmap);
    }

    public static void setColor(Context context, int color) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("color", color).apply();
    }

    public static int getColor(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("color", Color.RED);
    }
}
