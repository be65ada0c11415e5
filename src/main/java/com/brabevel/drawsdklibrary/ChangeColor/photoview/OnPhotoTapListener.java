package com.brabevel.drawsdklibrary.ChangeColor.photoview;

import android.widget.ImageView;

/**
 * Told a tap on the shown picture, with x and y as fractions of its width and height.
 */
public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
