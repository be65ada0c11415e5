/*
 * Stand-in for the outside mark-view library (com.brabevel.yyphotoviewlibrary), which no registry
 * serves: an image view that draws its marks as dots in the mark colour. When enabled, a tap on
 * the picture adds a mark, or removes the one under it, and reports the marks.
 */
package com.brabevel.yyphotoviewlibrary.SDK;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.brabevel.yyphotoviewlibrary.Core.MarkPointBean;
import com.brabevel.yyphotoviewlibrary.Core.OnMarkPointListener;

import java.util.ArrayList;
import java.util.List;

public class YYMarkPhotoView extends ImageView {
    private static final float RADIUS = 16;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<MarkPointBean> mMarkList = new ArrayList<>();
    private OnMarkPointListener mOnMarkPointListener;

    public YYMarkPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.RED);
    }

    public void setMarkList(List<MarkPointBean> markList) {
        mMarkList = new ArrayList<>(markList);
        invalidate();
    }

    public void setMarkColor(String color) {
        mPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void setOnMarkPointListener(OnMarkPointListener listener) {
        mOnMarkPointListener = listener;
    }

    /** Where the picture is shown, in view coordinates. */
    private RectF imageRect() {
        RectF rect = new RectF(getDrawable().getBounds());
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null) {
            return;
        }
        RectF rect = imageRect();
        for (MarkPointBean mark : mMarkList) {
            canvas.drawCircle(rect.left + mark.getX() * rect.width(), rect.top + mark.getY() * rect.height(), RADIUS, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getDrawable() == null) {
            return false;
        }
        RectF rect = imageRect();
        if (event.getAction() != MotionEvent.ACTION_UP || !rect.contains(event.getX(), event.getY())) {
            return true;
        }
        for (MarkPointBean mark : mMarkList) {
            if (Math.hypot(rect.left + mark.getX() * rect.width() - event.getX(),
                    rect.top + mark.getY() * rect.height() - event.getY()) <= RADIUS) {
                mMarkList.remove(mark);
                report();
                return true;
            }
        }
        mMarkList.add(new MarkPointBean((event.getX() - rect.left) / rect.width(), (event.getY() - rect.top) / rect.height()));
        report();
        return true;
    }

    private void report() {
        invalidate();
        if (mOnMarkPointListener != null) {
            mOnMarkPointListener.onResult(mMarkList);
        }
    }
}
