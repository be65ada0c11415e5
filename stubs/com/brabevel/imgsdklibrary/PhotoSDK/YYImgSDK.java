/*
 * Stand-in for the outside picture SDK (com.brabevel.imgsdklibrary), which no registry serves.
 * The phone's gallery is a device: chosePic hands back the newest image files of the device's
 * Pictures folder instead of asking the user.
 */
package com.brabevel.imgsdklibrary.PhotoSDK;

import android.content.Context;
import android.os.Environment;

import com.brabevel.imgsdklibrary.data.ImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class YYImgSDK {

    public interface OnPicListener {
        void result(boolean isSuccess, String message, List<ImageBean> imageBeans);
    }

    public static YYImgSDK getInstance(Context context) {
        return new YYImgSDK();
    }

    /**
     * Answers the newest count image files of the Pictures folder, or false with a message when
     * it holds none.
     */
    public void chosePic(String title, boolean showCamera, int count, OnPicListener listener) {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        List<File> images = new ArrayList<>();
        for (File file : files == null ? new File[0] : files) {
            if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(png|jpe?g|webp|bmp|gif)")) {
                images.add(file);
            }
        }
        if (images.isEmpty()) {
            listener.result(false, "没有找到图片", new ArrayList<ImageBean>());
            return;
        }
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<ImageBean> beans = new ArrayList<>();
        for (File file : images.subList(0, Math.min(count, images.size()))) {
            beans.add(new ImageBean(file.getAbsolutePath()));
        }
        listener.result(true, "", beans);
    }
}
