/*
 * Draws a straight arrow from the touch-down point to the latest move point and repaints it on
 * each move. setPoint restores both ends so that draw can repaint a stored arrow. Coordinates are
 * cut to int before drawing.
 */
package com.brabevel.drawsdklibrary.draw;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;

public class DrawPoint extends Draw {

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private int mPointAngle;

    public void setPoint(PointF down, PointF last) {
        downX = down.x;
        downY = down.y;
        lastX = last.x;
        lastY = last.y;
    }


    @Override
    public void actionDown(Canvas canvas, float x, float y) {
        super.actionDown(canvas, x, y);

        // Only the start is stored here, so the arrow first appears on the next move.
        downX = x;
        downY = y;
    }

    @Override
    public void actionMove(Canvas canvas, float x, float y) {
        super.actionMove(canvas, x, y);
        lastX = x;
        lastY = y;
        drawAL00(canvas, (int) downX, (int) downY, (int) lastX, (int) lastY);
    }

    @Override
    public void draw(Canvas canvas) {
        drawAL00(canvas, (int) downX, (int) downY, (int) lastX, (int) lastY);
    }

    /**
     * Draws the shaft from (sx,sy) to (ex,ey), then an arrowhead at the end point. The head scales
     * with stroke width: a width of 2 gives a height of 10 and a half-base of 4. Equal end points
     * draw nothing.
     */
    public void drawAL00(Canvas canvas, int sx, int sy, int ex, int ey) {
        if (sx == ex && sy == ey) return; // no direction, so no arrow to draw
        double H = paint.getStrokeWidth() * 5; // 箭头高度
        double L = paint.getStrokeWidth() * 2; // 底边的一半

        // With a stroke width of 2 this angle is atan(0.4), about 0.38 rad, and the side length is
        // sqrt(116), about 10.8.
        double awrad = Math.atan(L / H); // 箭头角度
        double arrow_length = Math.sqrt(H * H + L * L); // 箭头的长度

        double[] arrXY_1 = rotateVec(ex - sx, ey - sy, awrad, arrow_length);
        double[] arrXY_2 = rotateVec(ex - sx, ey - sy, -awrad, arrow_length);
        // Each corner is the tip minus the shaft direction, turned by the half angle and scaled to
        // the side length. It therefore lies H back along the shaft and L to one side.
        double x_3 = ex - arrXY_1[0]; // (x3,y3)是第一端点
        double y_3 = ey - arrXY_1[1];
        double x_4 = ex - arrXY_2[0]; // (x4,y4)是第二端点
        double y_4 = ey - arrXY_2[1];

        Path triangle = new Path();
        // 开始绘画
        triangle.moveTo((float) ex, (float) ey);
        triangle.lineTo((int) x_3, (int) y_3);

        // Point 5 lies L back from the tip toward the start, nearer the tip than the corners at H,
        // so the outline tip, corner, point 5, corner is notched at its base.
        double x_ = (double) sx - (double) ex;
        double y_ = (double) sy - (double) ey;
        double l = Math.sqrt((x_ * x_ + y_ * y_));
        double x_5 = ex + ((x_ * L) / l);
        double y_5 = ey + ((y_ * L) / l);

        triangle.lineTo((int) x_5, (int) y_5);
        triangle.lineTo((int) x_4, (int) y_4);
        triangle.close();

        canvas.drawLine(sx, sy, ex, ey, paint);// 开始画画
        canvas.drawPath(triangle, paint);
    }

    //计算
    public double[] rotateVec(float px, float py, double ang, double newLen) {
        // Rotates (px,py) by ang radians and rescales it to newLen, so (10,0) with ang 0 and
        // newLen 5 gives (5,0). A zero vector would divide by zero, which drawAL00 avoids by
        // returning early on equal end points.
        double mathstr[] = new double[2];
        // 矢量旋转函数，参数含义分别是x分量、y分量、旋转角、箭头大小
        double vx = px * Math.cos(ang) - py * Math.sin(ang);
        double vy = px * Math.sin(ang) + py * Math.cos(ang);
        double d = Math.sqrt(vx * vx + vy * vy);
        vx = vx / d * newLen;
        vy = vy / d * newLen;
        mathstr[0] = vx;
        mathstr[1] = vy;
        return mathstr;
    }


}
