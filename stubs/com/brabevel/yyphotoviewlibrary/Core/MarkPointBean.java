/*
 * Stand-in for the outside mark-view library (com.brabevel.yyphotoviewlibrary), which no registry
 * serves: a mark at x and y given as fractions of the picture's width and height.
 */
package com.brabevel.yyphotoviewlibrary.Core;

public class MarkPointBean {
    private final float x;
    private final float y;

    public MarkPointBean(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
