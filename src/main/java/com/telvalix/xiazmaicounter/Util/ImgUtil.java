package com.telvalix.xiazmaicounter.Util;

import android.graphics.Bitmap;

import com.telvalix.xiazmaicounter.App.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImgUtil {

    /**
     * Saves the bitmap as a PNG named name in the app's own files and returns its path.
     */
    public static String saveBitmapToAPP(Bitmap bitmap, String name) {
        return saveBitmpToFile(bitmap, new File(MyApp.getContext().getFilesDir(), name + ".png"));
    }

    /**
     * Writes the bitmap as a PNG to file and returns its path.
     */
    public static String saveBitmpToFile(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }
}
