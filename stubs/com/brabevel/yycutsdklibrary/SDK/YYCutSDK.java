/*
 * Stand-in for the outside crop SDK (com.brabevel.yycutsdklibrary), which no registry serves. A
 * crop screen is a device-side UI: cut answers the crop box such a screen opens with, a centred
 * square a quarter of the picture's shorter side, cut from the decoded file.
 */
package com.brabevel.yycutsdklibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class YYCutSDK {

    public enum CutShape {
        Oval
    }

    public interface OnYYCutListener {
        void result(boolean isSuccess, String message, Bitmap target);
    }

    public static YYCutSDK getInstance(Context context) {
        return new YYCutSDK();
    }

    public void cut(String path, boolean showTip, CutShape shape, OnYYCutListener listener) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            listener.result(false, "无法读取图片", null);
            return;
        }
        int side = Math.min(source.getWidth(), source.getHeight()) / 4;
        listener.result(true, "", Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                (source.getHeight() - side) / 2, side, side));
    }
}
