package org.opencv.core;

/**
 * One template match: the top-left corner and size of the matched box in the source image, and
 * the match score in percent.
 */
public class FastResultBean {
    private int x;
    private int y;
    private int width;
    private int height;
    private int score;

    public FastResultBean(int x, int y, int width, int height, int score) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.score = score;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
