/*
 * Stand-in for the outside picture SDK (com.brabevel.imgsdklibrary), which no registry serves:
 * one picked picture.
 */
package com.brabevel.imgsdklibrary.data;

public class ImageBean {
    private final String imagePath;

    public ImageBean(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
