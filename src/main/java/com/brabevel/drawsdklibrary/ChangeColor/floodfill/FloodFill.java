package com.brabevel.drawsdklibrary.ChangeColor.floodfill;

import android.graphics.Bitmap;
import android.graphics.PointF;

/**
 * The fill tool: paints, in place, the 4-connected region that has the colour of the start pixel
 * with the colour of its ToolAttributes' paint.
 */
public class FloodFill {
    private final ToolAttributes mAttributes;
    private int mWidth;
    private int mHeight;

    /**
     * @param name       the tool's name
     * @param attributes the tool's attributes; null makes a new one
     */
    public FloodFill(String name, ToolAttributes attributes) {
        mAttributes = attributes == null ? new ToolAttributes() : attributes;
    }

    public void changePaintColor(int color) {
        mAttributes.getPaint().setColor(color);
    }

    public void setBitmapConfiguration(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void start(Bitmap bitmap, PointF point) {
        int[] pixels = new int[mWidth * mHeight];
        bitmap.getPixels(pixels, 0, mWidth, 0, 0, mWidth, mHeight);
        int fill = mAttributes.getPaint().getColor();
        int start = (int) point.y * mWidth + (int) point.x;
        int target = pixels[start];
        if (target == fill) {
            return;
        }
        // Each pixel is painted when it is queued, so it is never queued twice.
        int[] queue = new int[pixels.length];
        int head = 0;
        int tail = 0;
        pixels[start] = fill;
        queue[tail++] = start;
        while (head < tail) {
            int p = queue[head++];
            int x = p % mWidth;
            int[] next = {x > 0 ? p - 1 : -1, x < mWidth - 1 ? p + 1 : -1, p - mWidth, p + mWidth};
            for (int n : next) {
                if (n >= 0 && n < pixels.length && pixels[n] == target) {
                    pixels[n] = fill;
                    queue[tail++] = n;
                }
            }
        }
        bitmap.setPixels(pixels, 0, mWidth, 0, 0, mWidth, mHeight);
    }
}
