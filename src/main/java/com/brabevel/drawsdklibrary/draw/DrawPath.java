/*
 * Draws a freehand stroke. actionDown starts a subpath at the touch point, actionMove extends the
 * path and paints it, and draw repaints the whole path later.
 */
package com.brabevel.drawsdklibrary.draw;

import android.graphics.Canvas;
import android.graphics.Path;

/**
 * 曲线画笔
 */
public class DrawPath extends Draw {


    private float lastX;
    private float lastY;
    private Path path = new Path();//画笔对象

    public void setPath(Path path) {
        this.path = path;
    }

    @Override
    public void actionDown(Canvas canvas, float x, float y) {
        super.actionDown(canvas, x, y);
        path.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    @Override
    public void actionMove(Canvas canvas, float x, float y) {
        super.actionMove(canvas, x, y);
        // Uses the last touch as the control point and the midpoint to the new touch as the end,
        // so a last touch of (0,0) and a new one of (10,20) curve to (5,10).
        path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
        canvas.drawPath(path, paint);//开始画画
        lastX = x;
        lastY=y;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }
}
