package com.brabevel.drawsdklibrary.ChangeColor.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image view that reports taps on its picture as fractions of the picture's size; taps outside
 * the picture are not reported.
 */
public class PhotoView extends ImageView {
    private OnPhotoTapListener mOnPhotoTapListener;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mOnPhotoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mOnPhotoTapListener != null && getDrawable() != null) {
            RectF rect = new RectF(getDrawable().getBounds());
            getImageMatrix().mapRect(rect);
            rect.offset(getPaddingLeft(), getPaddingTop());
            if (rect.contains(event.getX(), event.getY())) {
                mOnPhotoTapListener.onPhotoTap(this, (event.getX() - rect.left) / rect.width(),
                        (event.getY() - rect.top) / rect.height());
            }
        }
        return true;
    }

    /**
     * Redraws the shown picture after its pixels were changed in place; false when no picture is
     * shown.
     */
    public boolean updateBitmap() {
        if (!(getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        getDrawable().invalidateSelf();
        invalidate();
        return true;
    }
}
